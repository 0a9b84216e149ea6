/*
 * Writes each message to android.util.Log at its level and appends a formatted copy to the shared
 * static list lines. The list grows with every call, and each add happens under the list's monitor
 * so several threads can log at once.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's logger: each line goes to android.util.Log and is also kept in memory for LogDumper.
 */
public final class AppLog {
    static final List<String> lines = new ArrayList<>();

    private AppLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
        keep("D", tag, message, null);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        keep("I", tag, message, null);
    }

    public static void warn(String tag, String message) {
        warn(tag, message, null);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
        keep("W", tag, message, t);
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
        keep("E", tag, message, t);
    }

    private static void keep(String level, String tag, String message, Throwable t) {
        // The format is millis, level letter, tag and message, e.g. "<millis> W/tag: text
        // java.io.IOException: reason", with the throwable's toString appended.
        String line = System.currentTimeMillis() + " " + level + "/" + tag + ": " + message + (t == null ? "" : " " + t);
        // Readers of lines need the same lock to see a consistent list.
        synchronized (lines) {
            lines.add(line);
        }
    }
}
