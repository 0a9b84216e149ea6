/*
 * Callback contract for being told when an Event is added or removed.
 */
package unnamed;

public interface ChangeListener {
    void onAdded(Event p0);

    void onRemoved(Event p0);
}
