/*
 * Turns the permission map of the app's UserPermissionController into separate LiveData flags for
 * accessibility, usage access and both together, and holds the permission screen to show.
 * refreshPermissions asks the controller to read again and then reads its value straight back.
 * This works because the controller publishes with setValue on the same main thread.
 * hasRequiredPermissions adds the notification check on newer platforms.
 */
package com.dralatix.meter.ui.viewmodel;

import android.app.Application;
import android.os.Build;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dralatix.meter.UserPermissionController;

import java.util.EnumMap;

import unnamed.AppContainer;
import unnamed.NotificationHelper;

/**
 * The permission state read from the UserPermissionController, and the permission screen asked for.
 */
public final class PermissionViewModel extends AndroidViewModel {
    public enum PermissionScreen { STATUS, APP_USAGE, ACCESSIBILITY_POLICY, APP_USAGE_POLICY, DONE }

    private final MutableLiveData<Boolean> permissionsGranted = new MutableLiveData<>();
    private final MutableLiveData<Boolean> accessibilityEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> appUsageEnabled = new MutableLiveData<>();
    private final MutableLiveData<PermissionScreen> screen = new MutableLiveData<>();
    private boolean renewRequested;

    public PermissionViewModel(Application application) {
        super(application);
    }

    public LiveData<Boolean> getPermissionsGranted() {
        return permissionsGranted;
    }

    public LiveData<Boolean> isAccessibilityEnabled() {
        return accessibilityEnabled;
    }

    public LiveData<Boolean> isAppUsageEnabled() {
        return appUsageEnabled;
    }

    public LiveData<PermissionScreen> getScreen() {
        return screen;
    }

    public void gotoScreen(PermissionScreen permissionScreen) {
        screen.setValue(permissionScreen);
    }

    public boolean hasRequiredPermissions() {
        // A null value before the first refresh counts as not granted. Notifications count only
        // from API 33, so on API 32 with both permissions granted this is true even when
        // notifications are off.
        return Boolean.TRUE.equals(permissionsGranted.getValue()) && (!isNotificationPermissionRequired() || isNotificationPermissionGranted());
    }

    public void setRenewRequested(boolean renewRequested) {
        this.renewRequested = renewRequested;
    }

    public boolean isNotificationPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public boolean isNotificationPermissionGranted() {
        return NotificationHelper.create(getApplication()).areNotificationsEnabled();
    }

    /** Re-reads the controller; each value is published only when it changes. */
    public void refreshPermissions() {
        UserPermissionController controller = AppContainer.instance.getUserPermissionController();
        controller.refresh();
        // Read right after refresh, so it holds the map that refresh just set.
        EnumMap<UserPermissionController.Permission, Boolean> map = controller.getPermissionsLiveData().getValue();
        // A missing entry counts as false.
        boolean accessibility = Boolean.TRUE.equals(map.get(UserPermissionController.Permission.ACCESSIBILITY_SERVICE));
        boolean appUsage = Boolean.TRUE.equals(map.get(UserPermissionController.Permission.APP_USAGE));
        update(accessibilityEnabled, accessibility);
        update(appUsageEnabled, appUsage);
        // Published last, so an observer of the combined flag sees both single flags already
        // updated.
        update(permissionsGranted, accessibility && appUsage);
    }

    private static void update(MutableLiveData<Boolean> data, boolean value) {
        // A null current value never equals a Boolean, so the first update always publishes.
        if (!Boolean.valueOf(value).equals(data.getValue())) {
            data.setValue(value);
        }
    }
}
