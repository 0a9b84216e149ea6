/*
 * Ignores the task it is given and returns a new list with the result of each task in the stored
 * collection, in iteration order. getResult throws for any task that has not succeeded.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TaskResultCollector implements Continuation {
    public final Collection tasks;

    public TaskResultCollector(Collection tasks) {
        this.tasks = tasks;
    }

    @Override
    public final Object then(Task task) {
        List resultList;
        Collection tasks = this.tasks;
        resultList = new ArrayList<>();
        for (Task done : (Collection<Task>) tasks) {
            resultList.add(done.getResult());
        }
        return resultList;
    }
}
