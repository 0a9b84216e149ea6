package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * The scheduler's access to AlarmManager. Alarms are inexact (no SCHEDULE_EXACT_ALARM) but also fire
 * while the device idles.
 */
public final class AlarmController {
    private final AlarmManager alarmManager;

    private AlarmController(AlarmManager alarmManager) {
        this.alarmManager = alarmManager;
    }

    public static AlarmController getInstance(Context context) {
        return new AlarmController((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    public void schedule(int type, long time, PendingIntent pendingIntent) {
        alarmManager.setAndAllowWhileIdle(type, time, pendingIntent);
    }

    public void cancel(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }
}
