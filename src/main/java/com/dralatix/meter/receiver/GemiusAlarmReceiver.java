/*
 * Turns an alarm broadcast into a service start: its action is mapped to an Action, a service
 * intent is built for that action's type, and the original broadcast is attached under
 * "original_intent".
 */
package com.dralatix.meter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralatix.meter.modules.Action;
import com.dralatix.meter.modules.ActionType;

import unnamed.AppLog;
import unnamed.ServiceIntentFactory;

public class GemiusAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions that ActionType does not recognise yield null and are dropped.
        Action action = ActionType.getAction(intent.getAction());

        if (action != null) {
            Intent startIntent = ServiceIntentFactory.create(context, action.getActionType());
            if (startIntent != null) {
                startIntent.putExtra("original_intent", intent);
                try {
                    // startService throws IllegalStateException when the app may not start a
                    // background service; the error is logged and the broadcast is lost.
                    context.startService(startIntent);
                } catch (IllegalStateException e) {
                    AppLog.error("n7.GemiusAlarmReceiver", "Error starting service");
                }
            }
        }
    }
}
