/*
 * A constant's name() serves as a SharedPreferences key; AudienceUserManager stores the
 * participation start date under StartDate's name, so renaming a constant changes the stored key.
 */
package com.dralatix.meter.application;

public enum PreferencesField {
    YoutubeHistoryTime,
    BrowserHistoryTime,
    AccountName,
    PendingIntentMap,
    GoogleAccountNotification,
    GoogleAccountPermissionAccepted,
    WebAlarms,
    SchedulerPersistentAlarms,
    SchedulerLastSuccess,
    isTest,
    BaseUserAgent,
    LauncherApps,
    LauncherAppsLastSync,
    StartDate,
    VersionCode,
    VersionName,
    NextForcedUpdate
}
