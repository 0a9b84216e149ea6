package unnamed;

/**
 * Couples a timestamp with a value and its Status. Instances come only from of() here.
 */
public abstract class TimedValue {

    public static TimedValue of(long timestamp, ValueData value, Status status) {
        return new TimedValueImpl(timestamp, value, status);
    }

    public abstract ValueData getValue();

    public abstract Status getMeta();

    public abstract long getTimestamp();
}
