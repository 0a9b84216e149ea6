package unnamed;

import com.dralatix.meter.modules.IAction;

/**
 * What a module reports to its ActionHandler: the action concerned.
 */
public class ActionEvent {
    private final IAction action;

    public ActionEvent(IAction action) {
        this.action = action;
    }

    public IAction getAction() {
        return action;
    }
}
