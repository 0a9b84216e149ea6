package unnamed;

/**
 * Couples a timestamp with a value and its Status2. Instances come only from of() here.
 */
public abstract class TimedValue {

    public static TimedValue of(long timestamp, ValueData value, Status2 status) {
        return new TimedValueImpl(timestamp, value, status);
    }

    public abstract ValueData getValue();

    public abstract Status2 getMeta();

    public abstract long getTimestamp();
}
