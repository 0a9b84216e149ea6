/*
 * Keeps the push token in memory and in the given SharedPreferences under push_token. initialize
 * loads the stored value. sendToken stores a new value and then sends it as a DATA event that
 * carries the token as its extra parameter.
 */
package unnamed;

import android.content.SharedPreferences;

import com.gemius.sdk.audience.BaseEvent;

/**
 * Keeps the push token and sends it on through the audience SDK.
 */
public final class GemiusManager {
    private static final String TAG = "n7.GemiusManager";
    private static final String TOKEN_KEY = "push_token";
    private final SharedPreferences prefs;
    private String token;

    public GemiusManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Reads the kept token. */
    public void initialize() {
        token = prefs.getString(TOKEN_KEY, null);
        // Only whether a token exists is logged, never the token itself.
        AppLog.debug(TAG, "Kept token: " + (token != null));
    }

    public void sendToken(String token) {
        this.token = token;
        // apply makes the value visible to later reads at once, but writes it to disk in the
        // background, so a crash right after this call can lose it.
        prefs.edit().putString(TOKEN_KEY, token).apply();
        AnalyticsEvent event = new AnalyticsEvent(null, "info", "push_token");
        event.setTimestamp(System.currentTimeMillis());
        event.setEventType(BaseEvent.EventType.DATA);
        event.addExtraParameter("token", token);
        event.send();
        AppLog.debug(TAG, "Token sent");
    }
}
