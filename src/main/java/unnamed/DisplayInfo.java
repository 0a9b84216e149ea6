package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayInfo {
    private DisplayInfo() {
    }

    /** The screen's size, density and dpi in one line. */
    public static String getText() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return m.widthPixels + "x" + m.heightPixels + " density " + m.density + " dpi " + m.densityDpi;
    }
}
