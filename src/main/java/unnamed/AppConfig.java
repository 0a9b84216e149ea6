package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.Locale;

/**
 * App-wide settings.
 */
public final class AppConfig {
    private static volatile String panelCode;

    /** The decoded content config (strings.json); empty until the first fetch succeeds. */
    public static final MutableLiveData<ContentConfig> contentState = new MutableLiveData<>();

    /** Where the content config is read from; a test may point it at a local server. */
    public static String contentConfigSource = "https://content.example/mobile/strings.json";

    private AppConfig() {
    }

    /** The panel code of the current user. */
    public static void set(String code) {
        panelCode = code;
    }

    public static String getPanelCode() {
        return panelCode;
    }

    /** The panel's country, e.g. "PL" for panel code "pl". */
    public static String getCountry() {
        return panelCode == null ? null : panelCode.toUpperCase(Locale.ROOT);
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static String getRegionCode() {
        return panelCode == null ? "" : panelCode.toLowerCase(Locale.ROOT);
    }

    /** The less specific privacy-policy page tried after a 404. */
    public static String getPolicySuffix() {
        return "." + getRegionCode();
    }

    public static String getContentConfigSource() {
        return contentConfigSource;
    }
}
