package unnamed;

/**
 * Gives the lines that Logger3 keeps as one text.
 */
public final class LogDumper {
    private LogDumper() {
    }

    /** The kept lines, one per line; clear drops them after the dump. */
    public static String dump(boolean clear) {
        synchronized (Logger3.lines) {
            String text = String.join("\n", Logger3.lines);
            if (clear) {
                Logger3.lines.clear();
            }
            return text;
        }
    }
}
