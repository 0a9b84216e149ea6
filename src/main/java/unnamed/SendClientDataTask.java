/*
 * Runs as a task, usually on a module's worker thread. It wraps the broadcast intent in a
 * SendClientData action event and copies every extra into one DATA hit. After sending the hit, it
 * tells the handler which way the send went.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.meter.modules.ActionType;
import com.dralatix.meter.modules.client.ClientAction;
import com.gemius.sdk.audience.BaseEvent;

/**
 * Sends the extras of a client app's broadcast as one hit through the audience SDK, then reports
 * the outcome to the handler.
 */
public class SendClientDataTask implements Runnable {
    private final Context context;
    private final Intent intent;
    private final ActionHandler handler;

    public SendClientDataTask(Context context, Intent intent, ActionHandler handler) {
        this.context = context;
        this.intent = intent;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The event is built before the try, so the handler receives the same event whether the
        // send succeeds or fails.
        ActionEvent event = new ActionEvent(new ClientAction(ActionType.SendClientData, intent));
        try {
            AnalyticsEvent hit = new AnalyticsEvent(context, "client", "ClientAppBroadcast");
            hit.setEventType(BaseEvent.EventType.DATA);
            hit.setTimestamp(System.currentTimeMillis());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Each extra becomes text through String.valueOf, so an int 3 becomes "3" and a
                // null extra becomes "null"; an intent without extras sends the hit with no
                // parameters.
                for (String key : extras.keySet()) {
                    hit.addExtraParameter(key, String.valueOf(extras.get(key)));
                }
            }
            hit.send();
            handler.onDataSent(event);
        } catch (Exception e) {
            handler.onDataSendFailed(event, e);
        }
    }
}
