package unnamed;

import com.dralatix.meter.modules.IAction;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A module's pending actions; each one added is reported to the module's onActionAdded.
 */
public class ActionQueue extends ConcurrentLinkedQueue<IAction> {
    private final ActionHandler handler;

    public ActionQueue(ActionHandler handler) {
        this.handler = handler;
    }

    /**
     * Takes the head of the queue, or null when it is empty.
     */
    public IAction next() {
        return poll();
    }

    @Override
    public boolean add(IAction action) {
        boolean added = super.add(action);
        handler.onActionAdded(new ActionEvent(action));
        return added;
    }
}
