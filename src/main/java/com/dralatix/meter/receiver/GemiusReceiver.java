/*
 * Sorts broadcasts by action. Boot, client-app and notification-deleted broadcasts become
 * GemiusService intents carrying all original extras; package add, remove and replace broadcasts
 * become intents carrying the data string under "ap". The two debug actions run only when the app
 * is debuggable and the debug extra matches a key built from today's date. Shutdown is consumed
 * silently, any other action is logged as a warning, and a null action does nothing.
 */
package com.dralatix.meter.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.dralatix.meter.application.AudienceUserManager;
import com.dralatix.meter.service.GemiusService;

import java.io.File;
import java.util.Calendar;

import unnamed.AppLog;

/**
 * This receiver listens for boot, package change, client app, notification and debug broadcasts
 * and forwards them to {@link GemiusService}.
 */
public class GemiusReceiver extends BroadcastReceiver {
    /**
     * For package broadcasts getDataString is a "package:" URI string, so "ap" holds the whole
     * string, e.g. "package:com.example.app", not a bare package name.
     */
    public static Intent buildPackageIntent(Context context, Intent actionIntent) {
        Intent broadcastIntent = new Intent(context, GemiusService.class);
        String packageName = actionIntent.getDataString();
        // Both builders take the service action from toGemiusAction rather than reusing the
        // broadcast's action.
        String action = GemiusService.toGemiusAction(actionIntent);
        broadcastIntent.setAction(action);
        broadcastIntent.putExtra("ap", packageName);
        return broadcastIntent;
    }

    public static Intent buildServiceIntent(Context context, Intent actionIntent) {
        Intent broadcastIntent = new Intent(context, GemiusService.class);
        String action = GemiusService.toGemiusAction(actionIntent);
        broadcastIntent.setAction(action);
        // getExtras returns null when the broadcast has no extras, and copying is then skipped.
        if (actionIntent.getExtras() != null) {
            broadcastIntent.putExtras(actionIntent.getExtras());
        }
        return broadcastIntent;
    }

    // Debug builds only, since any app can send this broadcast; the debug extra must equal today's
    // date followed by "DBG_ON"
    public static boolean isDebugEnabled(Context context, Intent intent) {
        // The bitwise AND tests the FLAG_DEBUGGABLE bit of the app's flags.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && intent.hasExtra("dbg_msg")) {
            String hash = intent.getStringExtra("dbg_msg");

            Calendar today = Calendar.getInstance();
            // Calendar months start at 0, hence the +1; the numbers are joined without zero
            // padding, so a single-digit month or day adds only one character.
            String datePrefix = "" + today.get(Calendar.YEAR) +
                    (today.get(Calendar.MONTH) + 1) + today.get(Calendar.DAY_OF_MONTH);
            String key = datePrefix + "DBG_ON";
            return key.equals(hash);
        }
        return false;
    }

    public static void startDebugAction(Context context, Intent intent) {
        // A failed check does nothing and logs nothing.
        if (isDebugEnabled(context, intent)) {
            Intent debugIntent = new Intent(context, GemiusService.class);
            // The debug intent carries no extras from the broadcast, only the action.
            debugIntent.setAction("com.gemius.netpanel.ACTION_DEBUG_ACTION");
            try {
                context.startService(debugIntent);
            } catch (IllegalStateException e) {
                AppLog.error("n7.GemiusReceiver", "Error starting service");
            }
        }
    }

    /**
     * Deletes the netpanel directory tree first, then asks the system to clear all of the app's
     * user data; both boolean results are only logged.
     */
    public final void resetAppData(Context context, Intent intent) {
        if (isDebugEnabled(context, intent)) {
            AppLog.debug("n7.GemiusReceiver", "Deleted netpanel dir: "
                    + deleteRecursively(AudienceUserManager.getNetPanelDir()));
            AppLog.debug("n7.GemiusReceiver", "Cleared app data: "
                    + ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .clearApplicationUserData());
        }
    }

    /**
     * Depth-first: children go before their directory, since File.delete fails on a non-empty
     * directory. listFiles returns null for a plain file, which ends the recursion. Child results
     * are ignored, so one failed child leaves its parent non-empty and the final result false.
     */
    public static boolean deleteRecursively(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        return directory.delete();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug("n7.GemiusReceiver", "Received intent: " + intent);
        String action = intent.getAction();
        // A broadcast without an action is ignored.
        if (action != null) {
            switch (action) {
                case Intent.ACTION_BOOT_COMPLETED:
                case "com.gemius.netpanel.action.CLIENT_APP_BROADCAST":
                case "com.gemius.netpanel.action.NOTIFICATION_DELETED":
                    try {
                        context.startService(buildServiceIntent(context, intent));
                    } catch (IllegalStateException e) {
                        AppLog.error("n7.GemiusReceiver", "Error starting service");
                    }
                    break;
                case Intent.ACTION_PACKAGE_ADDED:
                case Intent.ACTION_PACKAGE_FULLY_REMOVED:
                case Intent.ACTION_PACKAGE_REMOVED:
                case Intent.ACTION_PACKAGE_REPLACED:
                    try {
                        context.startService(buildPackageIntent(context, intent));
                    } catch (IllegalStateException e) {
                        AppLog.error("n7.GemiusReceiver", "Error starting service");
                    }
                    break;
                case "com.gemius.netpanel.ACTION_DEBUG_ACTION":
                    startDebugAction(context, intent);
                    break;
                case "com.gemius.netpanel.ACTION_DEBUG_RESET":
                    resetAppData(context, intent);
                    break;
                // Matched only so shutdown broadcasts skip the warning in the default branch.
                case Intent.ACTION_SHUTDOWN:
                    break;
                default:
                    AppLog.warn("n7.GemiusReceiver", "Default intent caught for action" + action);
            }
        }
    }
}
