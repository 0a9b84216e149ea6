/*
 * Exercises the background service's receiver routing, its alarm scheduling and its launcher-app
 * cache under Robolectric. GemiusReceiver turns broadcasts into service starts, which the test
 * hands to a live GemiusService itself. The service's AlarmScheduler keeps one alarm per action
 * type and registers alarms with AlarmManager, and a new scheduler restores them from storage.
 * PackageMonitor caches launcher packages, reloads them when the stored sync is over a day old,
 * and drops the cache on trim or when a package is added. Background executors are drained with
 * empty tasks before each assertion.
 */
package com.dralatix.meter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.dralatix.meter.application.AudienceUserManager;
import com.dralatix.meter.application.PreferencesField;
import com.dralatix.meter.modules.ActionType;
import com.dralatix.meter.modules.packages.PackageMonitor;
import com.dralatix.meter.receiver.GemiusReceiver;
import com.dralatix.meter.scheduler.GemiusPendingIntent;
import com.dralatix.meter.scheduler.SchedulerConfiguration;
import com.gemius.sdk.audience.BaseEvent;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AlarmScheduler;
import unnamed.PreferencesStore;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private static final String CLIENT = "com.gemius.netpanel.action.CLIENT_APP_BROADCAST";
    private static final String DEBUG = "com.gemius.netpanel.ACTION_DEBUG_ACTION";
    private final Application app = RuntimeEnvironment.getApplication();
    private GemiusService service;

    @Before
    public void setUp() throws Exception {
        // Creating the service starts loads on the scheduler and package monitor executors;
        // PackageMonitor's executor is flushed twice so work queued by its first task also
        // finishes.
        service = Robolectric.setupService(GemiusService.class);
        flush(service.alarmScheduler.backgroundExecutor);
        flush(PackageMonitor.executor);
        flush(PackageMonitor.executor);
    }

    // Work queued by a task that was queued before this flush needs a second flush.
    private static void flush(Executor executor) throws Exception {
        ((ExecutorService) executor).submit(() -> { }).get();
    }

    // What a started service does: the next intent started goes to the service.
    private Intent runStartedService() throws Exception {
        // Idling records the receiver's service start; that intent is then delivered to the test's
        // service as the system would deliver it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        service.onStartCommand(started, 0, 1);
        // Two flushes, so that scheduler work queued while handling the intent also completes.
        flush(service.alarmScheduler.backgroundExecutor);
        flush(service.alarmScheduler.backgroundExecutor);
        return started;
    }

    /**
     * Debug key: year, month counted from 1 and day, unpadded, followed by DBG_ON; only today's
     * key is accepted, and only in a debuggable app.
     */
    private static String todayKey() {
        Calendar today = Calendar.getInstance();
        return "" + today.get(Calendar.YEAR) + (today.get(Calendar.MONTH) + 1) + today.get(Calendar.DAY_OF_MONTH) + "DBG_ON";
    }

    /**
     * Alarm equality does not depend on the set time, which the list comparison in the alarms test
     * relies on.
     */
    private static GemiusPendingIntent alarm(ActionType type) {
        return new GemiusPendingIntent(new Intent(type.getIntentAction()), type);
    }

    @Test
    public void receiverRoutesClientDataPackagesDebugAndBoot() throws Exception {
        BaseEvent.sentHits.clear();
        // A client broadcast's extras become the sent hit's parameters once the client module's
        // task runs.
        new GemiusReceiver().onReceive(app, new Intent(CLIENT).putExtra("screen", "home"));
        runStartedService();
        flush(service.clientModule.taskExecutor);
        assertEquals(1, BaseEvent.sentHits.size());
        assertEquals("home", BaseEvent.sentHits.get(0).get("screen"));

        assertNotNull(service.packageMonitor.launcherApps);
        // A package added drops the cached launcher set.
        new GemiusReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        runStartedService();
        assertNull(service.packageMonitor.launcherApps);

        // Debug actions need a debuggable app and today's key; any other key starts nothing.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new GemiusReceiver().onReceive(app, new Intent(DEBUG).putExtra("dbg_msg", "2000101DBG_ON"));
        assertNull(shadowOf(app).getNextStartedService());
        new GemiusReceiver().onReceive(app, new Intent(DEBUG).putExtra("dbg_msg", todayKey()));
        assertEquals(DEBUG, shadowOf(app).getNextStartedService().getAction());

        // Boot reaches the scheduler, which sends the alarms whose time passed.
        GemiusPendingIntent missed = alarm(ActionType.SendLocation);
        // A trigger time 1000 ms after the epoch is long past, so on boot the scheduler sends this
        // alarm at once.
        missed.setTime(1000L);
        service.alarmScheduler.alarms.add(missed);
        new GemiusReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        runStartedService();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionType.SendLocation.getIntentAction(), shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void debugResetDeletesTheNetPanelFolderOnlyWithTodaysKeyInADebugBuild() {
        File dir = AudienceUserManager.getNetPanelDir();
        assertTrue(new File(dir, "logs").mkdirs());
        Intent reset = new Intent("com.gemius.netpanel.ACTION_DEBUG_RESET").putExtra("dbg_msg", todayKey());
        // The app is not debuggable yet, so even today's key leaves the folder in place.
        new GemiusReceiver().onReceive(app, reset);
        assertTrue(dir.exists());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new GemiusReceiver().onReceive(app, reset.putExtra("dbg_msg", "wrong"));
        assertTrue(dir.exists());
        new GemiusReceiver().onReceive(app, reset.putExtra("dbg_msg", todayKey()));
        assertFalse(dir.exists());
    }

    @Test
    public void alarmsAreReusedMovedPersistedAndFired() throws Exception {
        AlarmScheduler scheduler = service.alarmScheduler;
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager registered = shadowOf(alarmManager);
        long time = System.currentTimeMillis() + 3_600_000L;
        // setAlarm returns whether the alarm was set or moved.
        assertTrue(scheduler.setAlarm(app, time, alarm(ActionType.SendLocation)));
        // One alarm per action type: a later time for SendLocation is refused and the registered
        // time stays, while an earlier time replaces it.
        assertFalse(scheduler.setAlarm(app, time + 1000L, alarm(ActionType.SendLocation)));
        assertEquals(time, registered.peekNextScheduledAlarm().triggerAtTime);
        assertTrue(scheduler.setAlarm(app, time - 1000L, alarm(ActionType.SendLocation)));
        assertEquals(time - 1000L, registered.peekNextScheduledAlarm().triggerAtTime);
        // Passing true to setAlarmOrForce registers an alarm of another type beside it, so two are
        // scheduled.
        assertTrue(scheduler.setAlarmOrForce(app, time + 5000L, alarm(ActionType.StatisticsSend), true));
        assertEquals(2, registered.getScheduledAlarms().size());

        // Firing the alarm delivers it once to the listener and saves the rest.
        int[] calls = {0};
        // The listener counts deliveries.
        scheduler.setListener(intent -> calls[0]++);
        // Sending the next registered operation starts the service with SendLocation; handling it
        // calls the listener once and removes that alarm, leaving StatisticsSend.
        registered.getNextScheduledAlarm().operation.send();
        assertEquals(ActionType.SendLocation.getIntentAction(), runStartedService().getAction());
        assertEquals(1, calls[0]);
        assertEquals(Arrays.asList(alarm(ActionType.StatisticsSend)), Arrays.asList(scheduler.alarms.toArray()));
        // Waits for the alarm executor's queued work to finish before a new scheduler loads the
        // state.
        scheduler.alarmExecutor.shutdown();
        assertTrue(scheduler.alarmExecutor.awaitTermination(5, TimeUnit.SECONDS));

        // Cancels the old registration, so the one seen next comes from the restored scheduler.
        alarmManager.cancel(registered.peekNextScheduledAlarm().operation);
        AlarmScheduler restored = new AlarmScheduler(app, new SchedulerConfiguration(true));
        flush(restored.backgroundExecutor);
        // The restored scheduler holds StatisticsSend at time + 5000 and registers it again.
        assertEquals(Long.valueOf(time + 5000L), restored.alarms.first().getTime());
        assertEquals(time + 5000L, registered.peekNextScheduledAlarm().triggerAtTime);

        // An alarm whose time has passed is sent at once.
        restored.setAlarm(app, 1000L, alarm(ActionType.RefreshCookie));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionType.RefreshCookie.getIntentAction(), shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void alarmsSetBeforeTheLoadAreKeptAndSaved() throws Exception {
        AlarmScheduler scheduler = service.alarmScheduler;
        // The latch blocks the background executor, so the load cannot run before setAlarm.
        CountDownLatch held = new CountDownLatch(1);
        scheduler.backgroundExecutor.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        scheduler.setAlarm(app, System.currentTimeMillis() + 3_600_000L, alarm(ActionType.SendLocation));
        scheduler.deserialize(app); // the load lands after the alarm was set
        assertTrue(scheduler.hasAlarm(ActionType.SendLocation));
        held.countDown();
        flush(scheduler.backgroundExecutor);
        AlarmScheduler restored = new AlarmScheduler(app, new SchedulerConfiguration(true));
        flush(restored.backgroundExecutor);
        // The alarm set before the load survives it and is saved, so a new scheduler restores it.
        assertTrue(restored.hasAlarm(ActionType.SendLocation));
    }

    @Test
    public void launcherAppsComeFromThePackageManagerUnlessAFreshSetIsStored() throws Exception {
        PackageMonitor monitor = service.packageMonitor;
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.other.app";
        ResolveInfo own = new ResolveInfo();
        own.activityInfo = new ActivityInfo();
        own.activityInfo.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), Arrays.asList(other, own));

        // The set stored at start-up is younger than a day, so it is used.
        monitor.loadLauncherApps();
        // The stored set predates the resolve infos added above, so com.other.app is not in it.
        assertFalse(monitor.isLauncherApp("com.other.app"));

        // Dating the last sync two days back makes the stored set stale, so the next load reads
        // the package manager on PackageMonitor.executor.
        PreferencesStore.write(PreferencesField.LauncherAppsLastSync, System.currentTimeMillis() - 2 * 86_400_000L, app);
        monitor.loadLauncherApps();
        flush(PackageMonitor.executor);
        assertTrue(monitor.isLauncherApp("com.other.app"));
        // The app's own package is excluded from the launcher set.
        assertFalse(monitor.isLauncherApp(app.getPackageName()));

        // Trimming waits while another thread is inside a synchronized lookup or load.
        Thread trim = new Thread(() -> monitor.onTrimMemory(80));
        // While the test holds the monitor's lock, onTrimMemory(80) (TRIM_MEMORY_COMPLETE) cannot
        // clear the cache; once the lock is released, trimming finishes and the cache is null.
        synchronized (monitor) {
            trim.start();
            trim.join(200);
            assertNotNull(monitor.launcherApps);
        }
        trim.join();
        assertNull(monitor.launcherApps);
    }
}
