// Stand-in for firebase-crashlytics' internal Logger (firebase-crashlytics is not a dependency): writes to Logcat.
package unnamed;

import android.util.Log;

public final class CrashLogger {
    public static final CrashLogger INSTANCE = new CrashLogger();

    public static CrashLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message) {
        Log.w("FirebaseCrashlytics", message);
    }
}
