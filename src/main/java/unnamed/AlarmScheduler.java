/*
 * Keeps an ordered set of timed alarms, registers each one with the alarm controller, and sends at
 * once any alarm whose time has already passed. Construction starts a background load from
 * preferences. The load merges the stored set with alarms added in the meantime and registers them
 * all again. setAlarm and setAlarmOrForce add or move alarms, and changes that set an alarm are
 * saved on the background executor. A received intent is mapped back to an alarm by its action: a
 * matching alarm is removed, handed to the listener and the set is saved, while an unrecognised
 * intent sends every overdue alarm. Methods that use the set from outside synchronize on the
 * scheduler, and the unsynchronized helpers that touch it are called from within those methods
 * here.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dralatix.meter.application.PreferencesField;
import com.dralatix.meter.modules.Action;
import com.dralatix.meter.modules.ActionType;
import com.dralatix.meter.scheduler.GemiusPendingIntent;
import com.dralatix.meter.scheduler.SchedulerConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AlarmScheduler {

    /**
     * One worker thread and a SynchronousQueue mean no save task is ever buffered. With the
     * DiscardPolicy set in the constructor, a save requested while another is still running is
     * dropped rather than queued.
     */
    public final ThreadPoolExecutor alarmExecutor =
            new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    public final ExecutorService backgroundExecutor = ExecutorProvider.newExecutor();
    public final AlarmController alarmManager;

    public SchedulerConfiguration configuration;
    /**
     * Guarded by this scheduler's monitor. deserialize replaces the whole set, so code must read
     * the field afresh instead of keeping an older reference.
     */
    public TreeSet<GemiusPendingIntent> alarms = new TreeSet<>();

    /**
     * Read once per alarm in handleAlarm, so a listener set later does not receive callbacks that
     * are already queued.
     */
    public AlarmListener listener = null;

    public interface AlarmListener {
        void onAlarm(GemiusPendingIntent intent);
    }

    /**
     * Loading runs on the background executor, so alarms holds the alarms set since construction
     * until deserialize adds them to the loaded set.
     */
    public AlarmScheduler(final Context context, SchedulerConfiguration configuration) {
        setConfiguration(configuration);
        this.alarmManager = AlarmController.getInstance(context);
        // Without this, the executor's default AbortPolicy would make saveAsync throw
        // RejectedExecutionException whenever the worker is busy.
        alarmExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deserialize(context);
            }
        });
    }

    /**
     * A null time gives the text "null" instead of throwing. A new formatter is made on each call
     * because SimpleDateFormat must not be shared between threads.
     */
    public static String formatTime(Long time) {
        if (time == null) {
            return "null";
        }
        SimpleDateFormat alarmDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        // The zone is fixed at GMT+2 whatever the device's zone, so for example 0 ms formats as
        // 01/01/1970 02:00:00.
        alarmDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+2"));
        return alarmDateFormat.format(new Date(time));
    }

    /**
     * Returns null at the first missing piece: no intent, no action string, no Action for that
     * string, or an Action without a type. Only when all are present is the intent wrapped
     * together with its type.
     */
    public static GemiusPendingIntent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        if (action == null) {
            return null;
        }
        Action actionObject = ActionType.getAction(action);
        if (actionObject == null) {
            return null;
        }
        ActionType actionType = actionObject.getActionType();
        if (actionType == null) {
            return null;
        }
        return new GemiusPendingIntent(intent, actionType);
    }

    /**
     * Returns true at the first alarm whose reason equals the type and whose time is set. Matching
     * alarms without a time are logged and skipped, so the result is false if every match lacks a
     * time.
     */
    public synchronized boolean hasAlarm(ActionType type) {
        for (GemiusPendingIntent intent : alarms) {
            if (type.equals(intent.getReason())) {
                Long time = intent.getTime();
                if (time != null) {
                    AppLog.info("n7.GemiusAlarmManager",
                            "Scheduler Action " + type + " set in AlarmManager for time: " + formatTime(time));
                    return true;
                } else {
                    AppLog.error("n7.GemiusAlarmManager",
                            "Scheduler Action " + type + " contains the action but the time wasn't set");
                }
            }
        }
        return false;
    }

    /**
     * A linear scan by equals that returns the stored instance itself, so callers can change that
     * entry's time in place.
     */
    public final GemiusPendingIntent findAlarm(GemiusPendingIntent intent) {
        Iterator<GemiusPendingIntent> iterator = alarms.iterator();
        while (iterator.hasNext()) {
            GemiusPendingIntent in = iterator.next();
            if (in.equals(intent)) {
                return in;
            }
        }
        return null;
    }

    public final PendingIntent createPendingIntent(Context context, GemiusPendingIntent pendingIntent) {
        return pendingIntent.getPendingForServiceOrBroadcast(context, configuration);
    }

    /**
     * A stored value of another type is erased and replaced by an empty set. Alarms set before the
     * load are kept, unless a loaded alarm has the same action. Every alarm is then registered
     * again, and those already due are sent at once.
     */
    public final synchronized void deserialize(Context context) {
        AppLog.info("n7.GemiusAlarmManager", "Deserializing");
        // Keeps the in-memory set before the field is replaced, so it can be merged back in below.
        TreeSet<GemiusPendingIntent> setBeforeLoad = alarms;
        try {
            alarms = (TreeSet<GemiusPendingIntent>) PreferencesStore.read(PreferencesField.SchedulerPersistentAlarms, context);
        } catch (ClassCastException e) {
            AppLog.warn("n7.GemiusAlarmManager", "Incompatible alarm record, removing", e);
            PreferencesStore.write(PreferencesField.SchedulerPersistentAlarms, null, context);
            alarms = null;
        }
        if (alarms == null) {
            alarms = new TreeSet<>();
        }
        alarms.addAll(setBeforeLoad);

        rescheduleAll(context);
    }

    /**
     * @brief Handle received intent !
     * */
    public synchronized void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // The wrapped original_intent extra is tried first. The outer intent is used only when the
        // extra is absent or maps to no alarm.
        Intent originalIntent = intent.getParcelableExtra("original_intent");
        AppLog.info("n7.GemiusAlarmManager", "Received " + intent + " (original: " + originalIntent + ")");
        GemiusPendingIntent pendingIntent = fromIntent(originalIntent);

        if (pendingIntent == null) {
            pendingIntent = fromIntent(intent);
        } else {
            AppLog.warn("n7.GemiusAlarmManager", "Using broadcast intent from extra original_intent");
        }
        handleAlarm(context, pendingIntent);
    }

    public synchronized void handleAlarm(Context context, final GemiusPendingIntent intent) {
        if (intent == null) {
            // No recognizable alarm: fire every alarm whose time has already passed
            runPastAlarms(context);
            return;
        }
        AppLog.info("n7.GemiusAlarmManager", "Received " + intent);
        // Captured before the removal, so the queued callback uses the listener that was current
        // when the alarm was received.
        final AlarmListener currentListener = listener;
        // Only an alarm still in the set reaches the listener, so a second delivery of the same
        // intent after removal is just logged.
        if (alarms.remove(intent)) {
            if (currentListener != null) {
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        currentListener.onAlarm(intent);
                    }
                });
            }
        } else {
            AppLog.warn("n7.GemiusAlarmManager", "Intent not registered: " + intent);
        }
        // The save is requested even when nothing was removed, and it goes through the executor
        // that drops saves while one is running.
        saveAsync(context);
    }

    /**
     * Each alarm is registered again, and scheduleAtTime sends at once any alarm that is already
     * due.
     */
    public final void rescheduleAll(Context context) {
        AppLog.info("n7.GemiusAlarmManager", "Updating " + alarms.size() + " alarms");
        Iterator<GemiusPendingIntent> iterator = alarms.iterator();
        while (iterator.hasNext()) {
            scheduleIntent(context, iterator.next());
        }
    }

    public final void runPastAlarms(Context context) {
        // Due alarms are collected before any is sent, and they stay in the set until handleAlarm
        // receives them. For example, with the clock at 5000, alarms at 4000 and 5000 are sent,
        // while one at 6000 or one with no time is not.
        HashSet<GemiusPendingIntent> pastAlarms = new HashSet<>(alarms.size());
        Iterator<GemiusPendingIntent> iterator = alarms.iterator();
        while (iterator.hasNext()) {
            GemiusPendingIntent intent = iterator.next();
            Long time = intent.getTime();
            if (time != null && time <= System.currentTimeMillis()) {
                pastAlarms.add(intent);
            }
        }
        AppLog.info("n7.GemiusAlarmManager", "Running " + pastAlarms.size() + " past alarms");
        iterator = pastAlarms.iterator();
        while (iterator.hasNext()) {
            runNow(context, iterator.next());
        }
    }

    public final synchronized void serialize(Context context) {
        AppLog.info("n7.GemiusAlarmManager", "Serializing");
        PreferencesStore.write(PreferencesField.SchedulerPersistentAlarms, alarms, context);
    }

    public final void saveAsync(final Context context) {
        alarmExecutor.execute(new Runnable() {
            @Override
            public void run() {
                serialize(context);
            }
        });
    }

    /**
     * A time equal to the current millisecond counts as past, so it is sent immediately instead of
     * being registered.
     */
    public final void scheduleAtTime(long time, PendingIntent pendingIntent) {
        if (time <= System.currentTimeMillis()) {
            sendPast(time, pendingIntent);
        } else {
            scheduleFuture(time, pendingIntent);
        }
    }

    public final void scheduleIntent(Context context, GemiusPendingIntent intent) {
        Long time = intent.getTime();
        AppLog.info("n7.GemiusAlarmManager", "Schedule " + intent.getIntentAction() + " at " + formatTime(time));
        // An alarm with no time cannot be placed, so it is only logged.
        if (time != null) {
            scheduleAtTime(time, createPendingIntent(context, intent));
        } else {
            AppLog.warn("n7.GemiusAlarmManager", "Cannot schedule alarm - null time: " + intent);
        }
    }

    public final void scheduleFuture(long time, PendingIntent pendingIntent) {
        AppLog.debug("n7.GemiusAlarmManager", "Schedule future intent [T-" +
                (time - System.currentTimeMillis()) + " ms], scheduling");
        // RTC_WAKEUP reads the time as wall-clock time and wakes the device when the alarm fires.
        alarmManager.schedule(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * @property Physically sends the {@param pendingIntent}.
     * */
    public final void sendPast(long time, PendingIntent pendingIntent) {
        try {
            AppLog.debug("n7.GemiusAlarmManager", "Schedule past intent   [T+" +
                    (System.currentTimeMillis() - time) + " ms], sending");
            pendingIntent.send();
            // After a successful send, any registration of the same pending intent with the
            // controller is cancelled so it does not fire a second time.
            alarmManager.cancel(pendingIntent);
        } catch (PendingIntent.CanceledException e) {
            AppLog.warn("n7.GemiusAlarmManager", "Could not send intent, trying to schedule: " + pendingIntent, e);
        }
    }

    public final void runNow(Context context, GemiusPendingIntent intent) {
        // getTime is unboxed here, so the alarm must have a time; runPastAlarms passes only alarms
        // that do.
        sendPast(intent.getTime(), createPendingIntent(context, intent));
    }

    public synchronized boolean setAlarm(Context context, long alarm, GemiusPendingIntent intent) {
        return setAlarmOrForce(context, alarm, intent, false);
    }

    /**
     * @property Adds the pending intent to the scheduler.
     * If a matching pending intent is found whose time is unset or later than the new time,
     * its time is reset to this new time; otherwise the existing alarm is reused.
     *
     * If no matching pending intent is found, a new pendingIntent is created from
     * the passed {@param intent} and that is scheduled hereby.
     *
     * @param context The application context.
     * @param alarmTime The alarm instant in Unix time ~(milliseconds).
     * @param intent Contains the parsed action and the custom args.
     * @param force Forces the scheduler to always schedule a new alarm.
     * */
    public synchronized boolean setAlarmOrForce(Context context, long alarmTime, GemiusPendingIntent intent, boolean force) {
        boolean alarmSet = false;
        if (force) {
            AppLog.debug("n7.GemiusAlarmManager", "Forcing alarms");
            alarmSet = addAlarm(context, intent, alarmTime);
        } else {
            GemiusPendingIntent oldIntent = findAlarm(intent);
            if (oldIntent != null) {
                // Built from the stored entry, so an alarm that is reused or moved keeps the
                // pending intent of its stored entry.
                PendingIntent oldPendingIntent = createPendingIntent(context, oldIntent);
                // For example, a stored time of 1000 with a request for 2000 reuses the alarm at
                // 1000. A stored time of 2000, or none, with a request for 1000 moves the alarm to
                // 1000 and schedules it again.
                if (oldIntent.getTime() != null && oldIntent.getTime() <= alarmTime) {
                    AppLog.info("n7.GemiusAlarmManager", "[REUSE] " + IntentUtils.describe(intent) +
                            " time: " + formatTime(oldIntent.getTime()));
                    // The existing pending intent is sent now only when the requested time is
                    // already past. alarmSet stays false, so no save follows.
                    if (alarmTime < System.currentTimeMillis()) {
                        sendPast(alarmTime, oldPendingIntent);
                    }
                } else {
                    AppLog.info("n7.GemiusAlarmManager", "[SET]   " + IntentUtils.describe(intent) +
                            " old time: " + oldIntent.getTime() + " new time: " + formatTime(alarmTime));
                    oldIntent.setTime(alarmTime);
                    scheduleAtTime(alarmTime, oldPendingIntent);
                    alarmSet = true;
                }
            } else {
                alarmSet = addAlarm(context, intent, alarmTime);
            }
        }
        if (alarmSet) {
            // Queued behind the load, so the save never overwrites alarms that are not loaded yet.
            backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    serialize(context);
                }
            });
        }
        return alarmSet;
    }

    public void setConfiguration(SchedulerConfiguration schedulerConfiguration) {
        this.configuration = schedulerConfiguration;
    }

    public void setListener(AlarmScheduler.AlarmListener listener) {
        this.listener = listener;
    }

    /**
     * The time is set before insertion, so the stored entry and any later save carry it. The
     * method returns true even when the set already held an equal alarm and kept that one instead.
     */
    public final boolean addAlarm(Context context, GemiusPendingIntent intent, long alarmTime) {
        PendingIntent pendingIntent = createPendingIntent(context, intent);
        AppLog.info("n7.GemiusAlarmManager", "[NEW]   " + IntentUtils.describe(intent) + " time: " + formatTime(alarmTime));
        intent.setTime(alarmTime);
        alarms.add(intent);
        synchronized (this) {
            scheduleAtTime(alarmTime, pendingIntent);
        }
        return true;
    }
}
