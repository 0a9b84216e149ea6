// Stand-in for the executor wrapper ExecutorFactory returns: hands each task to the wrapped ExecutorService.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorWrapper implements Executor {
    public final ExecutorService executorService;

    public ExecutorWrapper(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}
