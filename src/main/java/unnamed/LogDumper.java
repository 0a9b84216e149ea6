package unnamed;

/**
 * Gives the lines that AppLog keeps as one text.
 */
public final class LogDumper {
    private LogDumper() {
    }

    /** The kept lines, one per line; clear drops them after the dump. */
    public static String dump(boolean clear) {
        synchronized (AppLog.lines) {
            String text = String.join("\n", AppLog.lines);
            if (clear) {
                AppLog.lines.clear();
            }
            return text;
        }
    }
}
