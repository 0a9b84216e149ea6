/*
 * Collects doubles into a growable array seeded with a given array whose full length counts as
 * data; append writes past the end and toArray returns a trimmed copy.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import java.util.Arrays;

/** Helper class for building double[] values of unknown length. */
public final class DoubleArrayBuilder extends PrimitiveArrayBuilder {
    /**
     * Slots from size up to buffer.length are spare capacity and hold no data.
     */
    public double[] buffer;
    public int size;

    public DoubleArrayBuilder(double[] bufferWithData) {
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        this.buffer = bufferWithData;
        // Every element of the given array counts as data, so an array of 3 starts at size 3;
        // ensureCapacity(10) then grows storage to at least 10 slots.
        this.size = buffer.length;
        this.ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int capacity) {
        if (this.buffer.length < capacity) {
            double[] buffer = this.buffer;
            // Takes the larger of the request and double the length: length 8 asked for 9 gives
            // 16, length 3 asked for 10 gives 10.
            int capacity_ = RangesKt.coerceAtLeast(capacity, buffer.length * 2);
            double[] resizeArray = Arrays.copyOf(buffer, capacity_);
            Intrinsics.checkNotNullExpressionValue(resizeArray, "copyOf(...)");
            this.buffer = resizeArray;
        }
    }

    @Override
    public int size() {
        return this.size;
    }

    public final void append(double element) {
        PrimitiveArrayBuilder.ensureCapacityDefault(this, 0, 1, null);
        double[] buffer = this.buffer;
        int size = this.size();
        this.size = size + 1;
        // Writes at the old size; the capacity call above must run first or this write can land
        // past the end.
        buffer[size] = element;
    }

    @Override
    public double[] toArray() {
        // Copies only the first size elements, so spare slots never leak out and later appends
        // leave the result unchanged.
        double[] copy = Arrays.copyOf(this.buffer, this.size());
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
        return copy;
    }
}
