/*
 * Supplies an Executor built from a one-thread pool, wrapped in ExecutorWrapper before it is
 * returned.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ExecutorFactory {

    public static Executor newSerialExecutor() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }
}
