/*
 * Lists the package names of every installed app that has an activity answering MAIN with category
 * LAUNCHER.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collection;
import java.util.HashSet;

public final class LauncherAppsResolver {
    private LauncherAppsResolver() {
    }

    /**
     * The packages that have a MAIN/LAUNCHER activity.
     */
    public static Collection<String> getLauncherPackages(PackageManager packageManager) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A HashSet stores each package once even when it has several launcher activities, and the
        // order of the result is undefined.
        Collection<String> packages = new HashSet<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcherIntent, 0)) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }
}
