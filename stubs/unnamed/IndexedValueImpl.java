// Stand-in for the generated (AutoValue-style) implementation of IndexedValue.
package unnamed;

/**
 * Gives back the index and payload it was built with.
 */
public final class IndexedValueImpl extends IndexedValue {
    public final int index;
    public final Payload payload;

    public IndexedValueImpl(int index, Payload payload) {
        this.index = index;
        this.payload = payload;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public Payload getPayload() {
        return payload;
    }
}
