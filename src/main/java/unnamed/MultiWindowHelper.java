/*
 * A singleton that reports whether an Activity is in multi-window mode. A null activity fails the
 * Kotlin parameter check first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

public final class MultiWindowHelper {

    public static final MultiWindowHelper INSTANCE = new MultiWindowHelper();

    public final boolean isInMultiWindow(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.isInMultiWindowMode();
    }
}
