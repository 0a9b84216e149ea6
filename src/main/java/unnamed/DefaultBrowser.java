package unnamed;

/**
 * The device's default browser, by name (its package); empty when none is set.
 */
public final class DefaultBrowser {
    private final String name;

    public DefaultBrowser(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEmpty() {
        return name == null || name.isEmpty();
    }
}
