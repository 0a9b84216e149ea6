/*
 * Keeps the last known app version as a long code and a string name in the given
 * SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dralatix.meter.application.PreferencesField;

/**
 * Keeps the last known app version under the VersionCode and VersionName keys.
 */
public final class SharedPreferencesVersionStore implements VersionStore {
    private final SharedPreferences prefs;

    public SharedPreferencesVersionStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public AppVersion read() {
        // Only the code key decides whether a version exists; a stored code without a name gives a
        // version whose name is null.
        if (!prefs.contains(PreferencesField.VersionCode.name())) {
            return null;
        }
        return new AppVersion(prefs.getLong(PreferencesField.VersionCode.name(), 0), prefs.getString(PreferencesField.VersionName.name(), null));
    }

    @Override
    public void write(AppVersion version) {
        // Both keys go into one editor, so they become visible to readers together; apply writes
        // them to disk in the background.
        prefs.edit().putLong(PreferencesField.VersionCode.name(), version.getVersionCode()).putString(PreferencesField.VersionName.name(), version.getVersionName()).apply();
    }
}
