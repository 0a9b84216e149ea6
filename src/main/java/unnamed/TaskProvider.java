/*
 * Supplies a gms tasks Task through its single getter.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
    Task getTask();
}
