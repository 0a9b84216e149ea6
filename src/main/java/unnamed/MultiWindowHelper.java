package unnamed;

import android.app.Activity;

public final class MultiWindowHelper {

    public static final MultiWindowHelper INSTANCE = new MultiWindowHelper();

    public final boolean isInMultiWindow(Activity activity) {
        Intrinsics.e(activity, "activity");
        // isInMultiWindowMode exists only from API 24 onward.
        return activity.isInMultiWindowMode();
    }
}
