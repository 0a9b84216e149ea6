package unnamed;

/**
 * A module's settings; no module reads any yet.
 */
public class ModuleConfig {
}
