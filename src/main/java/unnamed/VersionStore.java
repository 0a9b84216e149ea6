package unnamed;

/**
 * Keeps the last known app version.
 */
public interface VersionStore {
    /** The stored version, or null if none is stored. */
    AppVersion read();

    void write(AppVersion version);
}
