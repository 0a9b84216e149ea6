/*
 * Sets up the process at start. It initializes Firebase if no app exists yet, reads this package's
 * version, and builds the app-update reporter from that version, the default shared preferences
 * and a listener that sends each event. The reporter is kept in a static field reachable through
 * Companion, and it is passed to AppContainer last, so the container starts with a reporter
 * already built.
 */
package com.dralatix.meter.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import unnamed.AnalyticsEvent;
import unnamed.AppContainer;
import unnamed.AppUpdateReporter;
import unnamed.AppVersion;
import unnamed.EventListener;

/**
 * Starts the app: Firebase, the app-update reporter and the AppContainer.
 */
public class GemiusApplication extends Application {
    public static final Companion Companion = new Companion();
    private static AppUpdateReporter appUpdateReporter;

    public static final class Companion {
        public AppUpdateReporter getAppUpdateHandler() {
            // Null until onCreate has run.
            return appUpdateReporter;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FirebaseApp lives once per process.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this));
        }
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package; a failure becomes an unchecked exception
            // that stops start-up.
            throw new IllegalStateException(e);
        }
        AppVersion version = new AppVersion(info.versionCode, info.versionName);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each app event goes out through the audience SDK.
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(AnalyticsEvent event) {
                event.send();
            }
        };
        appUpdateReporter = new AppUpdateReporter(version, prefs, listener);
        AppContainer.instance.initialize(this, appUpdateReporter);
    }
}
