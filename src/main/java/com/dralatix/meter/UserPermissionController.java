package com.dralatix.meter;

import androidx.lifecycle.LiveData;

import java.util.EnumMap;

/**
 * The state of the permissions the meter needs, as live data.
 */
public interface UserPermissionController {
    enum Permission { ACCESSIBILITY_SERVICE, APP_USAGE, NOTIFICATIONS }

    LiveData<EnumMap<Permission, Boolean>> getPermissionsLiveData();

    /** Reads the permissions again and publishes them (on the main thread). */
    void refresh();
}
