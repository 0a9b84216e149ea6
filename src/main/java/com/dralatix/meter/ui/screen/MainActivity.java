/*
 * Hosts the meter's one screen. onCreate gets three view models, seeds the setup step, the
 * renew-permissions flag and the AppContainer initialized value from the launch extras, and puts a
 * RootFragment in the content area. When the user LiveData emits, onUserChanged sends a user who
 * is not participating, or who lacks location permission, to the WELCOME step. Otherwise it starts
 * the service with a force-JSON action and lets the permissions LiveData drive the step. When
 * setup finishes, its callback asks for notification permission where needed, then fetches a push
 * token and hands it to the lazily built GemiusManager.
 */
package com.dralatix.meter.ui.screen;

import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;
import kotlin.Unit;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dralatix.meter.application.AudienceUserManager;
import com.dralatix.meter.service.GemiusService;
import com.dralatix.meter.ui.viewmodel.PermissionViewModel;
import com.dralatix.meter.ui.viewmodel.SetupViewModel;

import java.util.List;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.json.Json;

import unnamed.AppConfig;
import unnamed.AppContainer;
import unnamed.ConfigFetcher;
import unnamed.ContentConfig;
import unnamed.GemiusManager;
import unnamed.HttpUtils;
import unnamed.AppLog;
import unnamed.RootFragment;
import unnamed.UserViewModel;
import unnamed.VersionCheck;

public final class MainActivity extends AppCompatActivity {
    /**
     * Stateless reader of launch-intent extras, shared as a static so onCreate can apply it to
     * getIntent().
     */
    public static final LaunchIntents Companion = new LaunchIntents();
    public UserViewModel userViewModel;
    /**
     * Registered in the constructor because activity result launchers must be registered before
     * the lifecycle reaches STARTED; its callback forwards the grant to
     * onNotificationPermissionResult.
     */
    public final ActivityResultLauncher permissionLauncher;
    public PermissionViewModel permissionViewModel;
    public SetupViewModel setupViewModel;
    /**
     * Resolved on the first getTokenStore call, which onCreate makes before any token can arrive.
     */
    public final Lazy tokenStoreLazy;
    /**
     * Last user delivered by the user LiveData, written in onUserChanged.
     */
    public AudienceUserManager.User currentUser;

    public MainActivity() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> onNotificationPermissionResult(this, (Boolean) granted));
        tokenStoreLazy = LazyKt.lazy(() -> provideGemiusManager());
    }

    public static final class LaunchIntents {
        public boolean isHeartbeat(Intent intent) {
            BaseBundle extras = intent.getExtras();
            // Only the exact string "true" counts; no bundle, no key or any other value gives
            // false.
            return "true".equals(extras != null ? extras.getString("heartbeat") : null);
        }

        public boolean isPermissionsRenew(Intent intent) {
            BaseBundle extras = intent.getExtras();
            return "permissions.renew".equals(extras != null ? extras.getString("screen") : null);
        }

        /**
         * Returns null when there are no extras or no setup_step key; a name matching no SetupStep
         * constant makes valueOf throw IllegalArgumentException inside onCreate.
         */
        public SetupViewModel.SetupStep getSetupStep(Intent intent) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                String name = extras.getString("setup_step");
                if (name != null) {
                    return SetupViewModel.SetupStep.valueOf(name);
                }
            }
            return null;
        }
    }

    public static final void onPermissionsState(
            MainActivity activity,
            boolean granted) {
        SetupViewModel setupViewModel = activity.setupViewModel;
        // A grant moves setup to PARTICIPATING and anything else sends it back to PERMISSIONS;
        // this runs on each emission of the permissions LiveData once the user qualifies.
        setupViewModel.getStep().setValue(granted ? SetupViewModel.SetupStep.PARTICIPATING : SetupViewModel.SetupStep.PERMISSIONS);
    }

    /**
     * Runs on the thread started in onResume, so the result is published with postValue rather
     * than setValue; a failed request or JSON decode is only printed and the previous content
     * state stays.
     */
    public static final void loadStrings() {
        try {
            String response = HttpUtils.get(AppConfig.getContentConfigSource());
            ContentConfig config = (ContentConfig) Json.Default.decodeFromString(ContentConfig.Companion.serializer(), response);
            AppConfig.contentState.postValue(config);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static final void onNotificationPermissionResult(
            MainActivity activity,
            boolean granted) {
        // Permissions are refreshed whatever the answer, so the view model sees the new state;
        // only a grant goes on to token registration.
        Log.d("n7.MainActivity", "Notification permission: " + granted);
        activity.permissionViewModel.refreshPermissions();
        if (granted) {
            activity.registerForPushToken();
        }
    }

    public static final void onTokenResult(
            MainActivity activity,
            Task task) {
        // A failed token task is logged and dropped; nothing here retries it.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            Log.w("n7.MainActivity", "Fetching FCM registration token failed", exception);
            return;
        }
        String token = (String) task.getResult();
        Log.d("n7.MainActivity", "Token received");
        activity.getTokenStore().sendToken(token);
    }

    public static final GemiusManager provideGemiusManager() {
        return AppContainer.instance.getGemiusApi();
    }

    public static final void onUserChanged(
            MainActivity activity,
            AudienceUserManager.User user) {
        Log.v("n7.MainActivity", "User: " + user);
        activity.currentUser = user;
        activity.userViewModel.refresh();
        // The setup callback is set again on every user emission and runs onSetupDone for this
        // activity.
        activity.setupViewModel.setCallback(() -> onSetupDone(activity));
        // Either failing condition restarts setup at WELCOME and skips both the service start and
        // the permission observer; for example, a participating user who revoked fine location
        // sees WELCOME again.
        if (!user.isParticipating() || !activity.hasLocationPermission()) {

            activity.setupViewModel.getStep().setValue(SetupViewModel.SetupStep.WELCOME);

            return;
        }

        activity.startForceJsonService();

        // From here the setup step follows the permissions-granted LiveData through
        // onPermissionsState.
        ConfigFetcher.observe(activity.permissionViewModel.getPermissionsGranted(),
                activity,
                granted -> {
                    onPermissionsState(activity, ((Boolean) granted).booleanValue());
                });

    }

    public static final Unit onSetupDone(
            MainActivity activity) {

        activity.checkNotificationPermission();
        // Returns Unit.INSTANCE so the lambda given to setCallback can yield it as its value.
        return Unit.INSTANCE;
    }

    public final void registerForPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onTokenResult(this, task));
    }

    /**
     * startService can throw IllegalStateException when the app may not start a service at that
     * moment; that case is logged and the service is not started.
     */
    public final void startForceJsonService() {
        Intent intent = new Intent(this, GemiusService.class);
        intent.setAction("com.gemius.netpanel.action_FORCE_JSON");
        try {
            startService(intent);
        } catch (IllegalStateException e) {
            AppLog.error("n7.MainActivity", "Error starting service");
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // The first fragment whose child back stack can be popped consumes the back press
        boolean handled = false;
        // Reversed so the most recently added fragment is tried first; if no child back stack
        // pops, the default back handling runs.
        for (Fragment fragment : CollectionsKt.reversed(fragments)) {
            if (fragment.getChildFragmentManager().popBackStackImmediate()) {
                handled = true;
                break;
            }
        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.info("n7.MainActivity", "Create");
        super.onCreate(savedInstanceState);
        // Prepares the GemiusManager before any callback can send a token through it.
        getTokenStore().initialize();
        this.userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        this.permissionViewModel = ViewModelProviders.of(this).get(PermissionViewModel.class);
        this.setupViewModel = ViewModelProviders.of(this).get(SetupViewModel.class);
        // User emissions drive onUserChanged, with this activity as the lifecycle owner.
        ConfigFetcher.observe(this.userViewModel.getUser2(),
                this,
                user ->
                        onUserChanged(this, (AudienceUserManager.User) user));


        this.permissionViewModel.setRenewRequested(Companion.isPermissionsRenew(getIntent()));

        MutableLiveData initialized = AppContainer.instance.getInitialized();
        // Set synchronously from the heartbeat extra, so a launch without it stores false.
        initialized.setValue(Companion.isHeartbeat(getIntent()));

        SetupViewModel.SetupStep initialStep = Companion.getSetupStep(getIntent());

        // Without a setup_step extra the view model keeps the step it already holds, for example
        // after a configuration change.
        if (initialStep != null) {
            this.setupViewModel.getStep().setValue(initialStep);
        }

        // Replace rather than add, so after recreation a fresh RootFragment takes the place of any
        // restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new RootFragment())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    @Override
    public void onResume() {
        // A new thread on every resume, because loadStrings does a blocking HTTP get.
        new Thread(() -> loadStrings()).start();
        super.onResume();
    }

    public final void checkNotificationPermission() {
        // If notification permission is not required, or is already granted, the token is fetched
        // straight away; otherwise the launcher's result decides.
        if (this.permissionViewModel.isNotificationPermissionRequired()) {
            if (!this.permissionViewModel.isNotificationPermissionGranted()) {
                this.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                return;
            }
        }
        registerForPushToken();
    }

    public final boolean hasLocationPermission() {
        // Without runtime permissions location counts as granted; otherwise coarse and fine must
        // both be granted.
        return !VersionCheck.hasRuntimePermissions
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Each call returns the same GemiusManager, built once by the lazy on first access.
     */
    public final GemiusManager getTokenStore() {
        return (GemiusManager) this.tokenStoreLazy.getValue();
    }
}
