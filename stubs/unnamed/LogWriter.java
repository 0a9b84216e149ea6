// Stand-in for the logger interface LogcatLogger implements.
package unnamed;

public interface LogWriter {
    void debug(String tag, String message);
}
