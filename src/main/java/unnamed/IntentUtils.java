package unnamed;

import com.dralatix.meter.scheduler.GemiusPendingIntent;

public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * Log text of an alarm: its reason and intent action.
     */
    public static String describe(GemiusPendingIntent intent) {
        return intent.getReason() + " " + intent.getIntentAction();
    }
}
