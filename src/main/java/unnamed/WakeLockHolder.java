/*
 * Keeps the device awake while intents are handed off. One shared, reference-counted wake lock is
 * acquired at most once per intent, and a boolean extra marks intents that already hold a count.
 * That mark lets release drop exactly one count per marked intent and lets an intent passed in
 * twice count only once. Each start and release runs under LOCK.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.stats.WakeLock;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.TimeUnit;

public abstract class WakeLockHolder {
    /**
     * One minute: each acquire expires on its own if no release arrives.
     */
    public static final long WAKE_LOCK_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);
    public static WakeLock wakeLock;
    public static final Object LOCK = new Object();

    public static boolean isWakefulIntent(Intent intent) {
        return intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
    }

    public static void setWakefulIntent(Intent intent, boolean isWakeful) {
        intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", isWakeful);
    }

    public static void acquireWakeLock(Context context) {
        // Created on first use, then reused for every intent.
        if (wakeLock == null) {
            WakeLock newWakeLock = new WakeLock(context, 1, "wake:com.google.firebase.iid.WakeLockHolder");
            wakeLock = newWakeLock;
            // Reference counting pairs each acquire with one release, so overlapping intents keep
            // the device awake until the last one finishes.
            newWakeLock.setReferenceCounted(true);
        }
    }

    public static void onTaskComplete(Intent intent, Task task) {
        releaseWakeLock(intent);
    }

    public static void startWakefulTask(Context context, com.google.firebase.messaging.d connection, final Intent intent) {
        synchronized (LOCK) {
            acquireWakeLock(context);
            // Read before setting, so an intent that already holds a count does not acquire a
            // second one.
            boolean isWakefulIntent = isWakefulIntent(intent);
            setWakefulIntent(intent, true);
            if (!isWakefulIntent) {
                wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
            }
            // Release is tied to completion of the returned task, whether it succeeds or fails.
            connection.c(intent).addOnCompleteListener(task -> onTaskComplete(intent, task));
        }
    }

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (LOCK) {
            acquireWakeLock(context);
            boolean isWakefulIntent = isWakefulIntent(intent);
            setWakefulIntent(intent, true);
            ComponentName startService = context.startService(intent);
            if (startService == null) {
                return null;
            }
            if (!isWakefulIntent) {
                // Acquired only after the service start succeeds.
                wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
            }
            return startService;
        }
    }

    public static void releaseWakeLock(Intent intent) {
        synchronized (LOCK) {
            // Only intents marked wakeful release a count. Clearing the mark first makes a
            // repeated release for the same intent do nothing.
            if (wakeLock != null && isWakefulIntent(intent)) {
                setWakefulIntent(intent, false);
                wakeLock.release();
            }
        }
    }
}
