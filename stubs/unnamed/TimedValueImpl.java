// Stand-in for the generated (AutoValue-style) implementation of TimedValue.
package unnamed;

/**
 * Without generated equals and hashCode, instances compare by identity.
 */
public final class TimedValueImpl extends TimedValue {
    public final long timestamp;
    public final ValueData value;
    public final Status meta;

    public TimedValueImpl(long timestamp, ValueData value, Status meta) {
        this.timestamp = timestamp;
        this.value = value;
        this.meta = meta;
    }

    @Override
    public ValueData getValue() {
        return value;
    }

    @Override
    public Status getMeta() {
        return meta;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
