/*
 * Holds the latest reported properties, permission map, user and screen in public fields and
 * writes each report to AppLog at debug level. Each update replaces the previous value; events are
 * only logged, not stored.
 */
package com.dralatix.meter.analytics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dralatix.meter.application.AudienceUserManager;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLog;

/**
 * Keeps what the app reports (properties, permissions, user, screen) and logs each item; no
 * analytics backend is served.
 */
public final class Analytics {
    private static final String TAG = "n7.Analytics";
    public final Map<String, String> properties = new HashMap<>();
    public EnumMap permissions;
    public AudienceUserManager.User user;
    public String currentScreen;

    public void put(String key, String value) {
        // A repeated key overwrites the earlier value.
        properties.put(key, value);
        AppLog.debug(TAG, "Property " + key + ": " + value);
    }

    public void updatePermissions(EnumMap permissions) {
        this.permissions = permissions;
        AppLog.debug(TAG, "Permissions: " + permissions);
    }

    public void updateUser(AudienceUserManager.User user) {
        this.user = user;
        AppLog.debug(TAG, "User: " + user);
    }

    public void registerCurrentScreen(Fragment fragment, String screen) {
        this.currentScreen = screen;
        // The line names the fragment's class next to the screen, e.g. "Screen: home
        // (HomeFragment)".
        AppLog.debug(TAG, "Screen: " + screen + " (" + fragment.getClass().getSimpleName() + ")");
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void logEvent(String name, Bundle params) {
        // With no params the line ends right after the event name.
        AppLog.debug(TAG, "Event: " + name + (params == null ? "" : " " + params));
    }
}
