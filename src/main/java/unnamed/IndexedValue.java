/*
 * Pairs an int index with a Payload and is created through of(). getLevel reads the level from the
 * payload.
 */
package unnamed;

public abstract class IndexedValue {

    public static IndexedValue of(int index, Payload value) {
        return new IndexedValueImpl(index, value);
    }

    public abstract int getIndex();

    public abstract Payload getPayload();

    public Level getLevel() {
        return getPayload().getLevel();
    }
}
