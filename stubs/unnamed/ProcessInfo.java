// Stand-in for firebase-sessions' ProcessDetails (firebase-sessions is not a dependency).
package unnamed;

/**
 * Unlike the data class, equality here is by identity.
 */
public final class ProcessInfo {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean isDefaultProcess;

    public ProcessInfo(String processName, int pid, int importance, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    public int getPid() {
        return pid;
    }
}
