// Stand-in for the payload type IndexedValue holds: the one member it calls.
package unnamed;

public interface Payload {
    Level getLevel();
}
