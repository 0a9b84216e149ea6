/*
 * Reads three permission states from the system and publishes them together as one map through
 * LiveData. The constructor reads them once, so the LiveData already holds a value before anyone
 * observes it, and each later refresh builds a fresh EnumMap that replaces the previous value.
 * Because setValue is used, construction and every refresh must run on the main thread.
 */
package com.dralatix.meter;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;
import android.provider.Settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.EnumMap;

import unnamed.NotificationHelper;

/**
 * Reads the accessibility service, usage access and notification states from the system.
 */
public final class DefaultPermissionController implements UserPermissionController {
    private final Application application;
    private final MutableLiveData<EnumMap<Permission, Boolean>> permissions = new MutableLiveData<>();

    public DefaultPermissionController(Application application) {
        this.application = application;
        refresh();
    }

    @Override
    public LiveData<EnumMap<Permission, Boolean>> getPermissionsLiveData() {
        return permissions;
    }

    @Override
    public void refresh() {
        // A new map per refresh, so an observer that kept the previous map never sees it change.
        EnumMap<Permission, Boolean> map = new EnumMap<>(Permission.class);
        map.put(Permission.ACCESSIBILITY_SERVICE, isAccessibilityServiceEnabled());
        map.put(Permission.APP_USAGE, isAppUsageAllowed());
        map.put(Permission.NOTIFICATIONS, NotificationHelper.create(application).areNotificationsEnabled());
        permissions.setValue(map);
    }

    private boolean isAccessibilityServiceEnabled() {
        String services = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting holds the enabled services as one string and is null when none are enabled;
        // an entry containing this package name counts as enabled.
        return services != null && services.contains(application.getPackageName());
    }

    private boolean isAppUsageAllowed() {
        AppOpsManager appOps = (AppOpsManager) application.getSystemService(Application.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; MODE_DEFAULT and MODE_IGNORED both read as not allowed.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), application.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
