package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * The base of a module: its context, its action queue, its config and a worker thread for its tasks.
 * The callbacks do nothing until a module overrides them.
 */
public abstract class ModuleBase implements ActionHandler, MemoryCallbacks {
    public final Context context;
    public final ExecutorService taskExecutor = ExecutorProvider.newExecutor();
    private final ActionQueue actionQueue = new ActionQueue(this);
    private ModuleConfig config;

    public ModuleBase(Context context, ModuleConfig config) {
        this.context = context;
        this.config = config;
    }

    public ActionQueue getActionQueue() {
        return actionQueue;
    }

    public void applyConfig(ModuleConfig config) {
        this.config = config;
    }

    /**
     * Runs the task on the module's thread; an exception it throws goes to onActionFailed.
     */
    public void runTask(final Runnable task) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    onActionFailed(null, e);
                }
            }
        });
    }

    public void processQueue() {
    }

    public void sendClientData() {
    }

    @Override
    public void onActionAdded(ActionEvent event) {
    }

    @Override
    public void onActionFailed(ActionEvent event, Exception exception) {
    }

    @Override
    public void onDataSent(ActionEvent event) {
    }

    @Override
    public void onDataSendFailed(ActionEvent event, Exception exception) {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {
    }
}
