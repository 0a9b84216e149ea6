// Stand-in for the config type Settings2 holds; no member is used.
package unnamed;

public interface Config {
}
