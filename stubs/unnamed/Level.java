// Stand-in for the level type a Payload gives; no member is used.
package unnamed;

public interface Level {
}
