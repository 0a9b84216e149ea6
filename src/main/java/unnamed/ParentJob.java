package unnamed;

public interface ParentJob extends CoroutineJobBase {
    /**
     * Receives the cause when a child is cancelled and answers with a boolean.
     */
    boolean childCancelled(Throwable cause);

    Job getParent();
}
