// Stand-in for the value type TimedValue holds; no member is used.
package unnamed;

public interface ValueData {
}
