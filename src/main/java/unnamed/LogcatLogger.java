/*
 * Singleton LogWriter that sends debug messages to Android logcat. The Kotlin checks throw before
 * logging if tag or message is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

public final class LogcatLogger implements LogWriter {
    public static final LogcatLogger INSTANCE = new LogcatLogger();

    @Override
    public void debug(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d(tag, message);
    }
}
