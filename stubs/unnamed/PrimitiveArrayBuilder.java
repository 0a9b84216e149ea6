// Stand-in for kotlinx-serialization's kotlinx.serialization.internal.PrimitiveArrayBuilder (1.6.3), whose abstract
// members have module-mangled names.
package unnamed;

public abstract class PrimitiveArrayBuilder {
    public abstract int size();

    public abstract void ensureCapacity(int capacity);

    public abstract Object toArray();

    /** Bit 1 of mask replaces capacity with size() + 1. */
    public static void ensureCapacityDefault(PrimitiveArrayBuilder builder, int capacity, int mask, Object marker) {
        if ((mask & 1) != 0) {
            capacity = builder.size() + 1;
        }
        builder.ensureCapacity(capacity);
    }
}
