// Stand-in for the config type Settings holds; no member is used.
package unnamed;

public interface Config {
}
