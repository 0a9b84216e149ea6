package unnamed;

import android.os.Build;

public final class VersionCheck {
    /** Runtime permissions exist from API 23 (M). */
    public static final boolean hasRuntimePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private VersionCheck() {
    }
}
