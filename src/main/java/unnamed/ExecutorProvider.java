/*
 * Gives out the places where work runs: a main-thread poster, one shared cached background pool,
 * and new single-thread executors. The members are static and keep no per-call state, so the
 * instance from get adds nothing to them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where work runs: execute posts to the main looper; getExecutor and newExecutor run in the background.
 */
public final class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();
    /**
     * A cached pool makes threads as tasks need them and reuses idle ones; its threads are named
     * background-1, background-2 and so on.
     */
    private static final Executor background = Executors.newCachedThreadPool(new NamedThreadFactory("background"));

    private ExecutorProvider() {
    }

    public static ExecutorProvider get() {
        return INSTANCE;
    }

    public static void execute(Runnable runnable) {
        // post queues the runnable on the main looper and returns at once, even when the caller is
        // already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static Executor getExecutor() {
        return background;
    }

    public static ExecutorService newExecutor() {
        // Each call builds a new factory and a new executor, so every executor's first thread is
        // named scheduler-1.
        return Executors.newSingleThreadExecutor(new NamedThreadFactory("scheduler"));
    }
}
