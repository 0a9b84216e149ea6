// Stand-in for the event type ChangeListener receives; no member is used.
package unnamed;

public interface Event {
}
