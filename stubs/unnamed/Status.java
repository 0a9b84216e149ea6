// Stand-in for the status type TimedValue holds; no member is used.
package unnamed;

public interface Status {
}
