/*
 * A started service that owns the alarm scheduler, the client module and the package monitor, all
 * built in onCreate, plus a package receiver registered between onCreate and onDestroy.
 * onStartCommand routes each intent by its action. Client-app broadcasts are queued as
 * SendClientData actions and sent at once, package changes reset the monitor's launcher-app data,
 * and any other action is passed to the scheduler on its background executor. Memory callbacks are
 * forwarded to the package monitor.
 */
package com.dralatix.meter.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dralatix.meter.modules.ActionType;
import com.dralatix.meter.modules.client.ClientAction;
import com.dralatix.meter.modules.packages.PackageMonitor;
import com.dralatix.meter.receiver.GemiusReceiver;
import com.dralatix.meter.scheduler.GemiusPendingIntent;
import com.dralatix.meter.scheduler.SchedulerConfiguration;

import unnamed.AlarmScheduler;
import unnamed.ClientModule;
import unnamed.AppLog;
import unnamed.ModuleConfig;

/**
 * Runs what the receivers and the app start: client-app data goes to the client module, package
 * events to the package monitor, and every other intent (alarms, boot, debug, force-JSON) to the
 * alarm scheduler.
 */
public class GemiusService extends Service {
    private static final String TAG = "n7.GemiusService";

    public AlarmScheduler alarmScheduler;
    public ClientModule clientModule;
    public PackageMonitor packageMonitor;
    private final GemiusReceiver packageReceiver = new GemiusReceiver();

    public static String toGemiusAction(Intent intent) {
        // Returns the action unchanged, or null when the intent has none.
        return intent.getAction();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // true makes alarms arrive as broadcasts to GemiusAlarmReceiver rather than as service
        // starts.
        alarmScheduler = new AlarmScheduler(this, new SchedulerConfiguration(true));
        alarmScheduler.setListener(new AlarmScheduler.AlarmListener() {
            @Override
            public void onAlarm(GemiusPendingIntent intent) {
                AppLog.info(TAG, "Alarm delivered: " + intent.getReason());
            }
        });
        clientModule = new ClientModule(this, new ModuleConfig());
        packageMonitor = new PackageMonitor(this, new ModuleConfig());
        // From targetSdk 26 most package broadcasts reach only receivers registered at run time.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        String action = intent.getAction();
        AppLog.debug(TAG, "Start command: " + action);
        if ("com.gemius.netpanel.action.CLIENT_APP_BROADCAST".equals(action)) {
            // Queued before sendClientData is called, so that call can find it.
            clientModule.getActionQueue().add(new ClientAction(ActionType.SendClientData, intent));
            clientModule.sendClientData();
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            // resetLauncherApps runs for each of the four package actions; the package name itself
            // is only logged.
            packageMonitor.resetLauncherApps();
            AppLog.info(TAG, "Package " + action + ": " + PackageMonitor.getPackageFromIntent(intent));
        } else {
            // On the scheduler's thread, after it has loaded its persisted alarms.
            alarmScheduler.backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // intent is final so the Runnable can still read it after onStartCommand has
                    // returned.
                    alarmScheduler.onReceive(GemiusService.this, intent);
                }
            });
        }
        // If the process is killed, the service is recreated only when new start intents are
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        packageMonitor.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        packageMonitor.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, mirroring registration after super.onCreate; a
        // receiver still registered when the service is destroyed is leaked.
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service runs only through start commands.
        return null;
    }
}
