/*
 * A disposable handle that also exposes its parent Job and a childCancelled report taking the
 * cause.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface ParentJob extends DisposableHandle {
    boolean childCancelled(Throwable cause);

    Job getParent();
}
