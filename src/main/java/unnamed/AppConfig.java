package unnamed;

/**
 * App-wide settings.
 */
public final class AppConfig {
    private static volatile String panelCode;

    private AppConfig() {
    }

    /** The panel code of the current user. */
    public static void set(String code) {
        panelCode = code;
    }

    public static String getPanelCode() {
        return panelCode;
    }
}
