/*
 * Builds the intent that opens the system settings screen where the user grants usage access.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;

public final class UsageIntents {
    private UsageIntents() {
    }

    public static Intent getUsageStatsIntent() {
        return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }
}
