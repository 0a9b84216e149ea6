/*
 * Takes client-data actions off the module's action queue one at a time. sendClientData looks only
 * at the head of the queue. Only a ClientAction of type SendClientData is removed; its Intent goes
 * to a SendClientDataTask that gets this module as its handler. The two handler callbacks just log
 * the outcome.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dralatix.meter.modules.Action;
import com.dralatix.meter.modules.ActionType;
import com.dralatix.meter.modules.client.ClientAction;

public class ClientModule extends ModuleBase implements ActionHandler {

    public ClientModule(Context context, ModuleConfig moduleConfig) {
        super(context, moduleConfig);
    }

    @Override
    public void sendClientData() {
        if (getActionQueue().isEmpty()) {
            return;
        }
        Action action = (Action) getActionQueue().peek();

        // If the head is any other action, or a ClientAction of another type, the queue is left
        // unchanged and nothing runs.
        if (!(action instanceof ClientAction)) {
            return;
        }

        if (action.getActionType().equals(ActionType.SendClientData)) {
            Intent intent = ((ClientAction) action).intent;
            // The action is removed before runTask, so a later call sees the next action instead
            // of this one.
            getActionQueue().remove();
            SendClientDataTask sendAction = new SendClientDataTask(context, intent, this);
            runTask(sendAction);
        }
    }

    @Override
    public void onDataSent(ActionEvent actionEvent) {
        AppLog.info("n7.ClientModule", "Data sent successfully");
    }

    @Override
    public void onDataSendFailed(ActionEvent actionEvent, Exception exception) {
        AppLog.info("n7.ClientModule", "Data not sent");
    }

}
