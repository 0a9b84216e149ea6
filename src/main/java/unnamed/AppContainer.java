/*
 * Builds the app's shared services once, in initialize, and hands them out through getters on the
 * singleton instance that throw until their field is set. initialize assigns the fields in
 * dependency order, sets the initialized LiveData to true, then schedules observeUserData, which
 * forwards each non-null permission map and user emitted afterwards to analytics. The
 * AppUpdateReporter reaches AudienceUserManager only as a runnable that calls reportAppUpdate,
 * which in turn calls onReadyToSendHits with the application.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.dralatix.meter.DefaultPermissionController;
import com.dralatix.meter.UserPermissionController;
import com.dralatix.meter.analytics.Analytics;
import com.dralatix.meter.application.AudienceUserManager;

import java.util.EnumMap;

/**
 * Process-wide holder of shared services. All of them live in static fields set by initialize.
 * Each getter reports the property as uninitialized through Intrinsics if initialize has not set it
 * yet.
 */
public final class AppContainer {

    /**
     * Singleton used by the static methods to reach the getters, so they get the same
     * uninitialized-property checks.
     */
    public static final AppContainer instance;
    /**
     * Starts false and becomes true only at the end of initialize, after every service field has
     * been assigned.
     */
    public static final MutableLiveData initialized;
    public static AppUpdateReporter appUpdateReporter;
    public static AudienceUserManager audienceUserManager;
    public static GemiusManager gemiusApi;
    public static LogUploader firestoreService;
    public static Analytics analytics;
    public static SharedPreferences sharedPreferences;
    public static UserPermissionController userPermissionController;
    public static InstallReferrerUtils installReferrerUtils;

    static {
        instance = new AppContainer();
        initialized = new MutableLiveData(false);
    }

    /**
     * Runs as the callback handed to AudienceUserManager. It returns Unit so the lambda fits a
     * Function0.
     */
    public static final Unit reportAppUpdate(AppUpdateReporter appUpdateReporter, Application application) {
        Intrinsics.checkNotNullParameter(appUpdateReporter, "$appUpdateReporter");
        Intrinsics.checkNotNullParameter(application, "$application");
        appUpdateReporter.onReadyToSendHits(application);
        return Unit.INSTANCE;
    }

    // Forwards permission and user changes to analytics.
    public static final void observeUserData() {
        // Each getter throws if initialize has not run, which is why this is scheduled from the
        // end of initialize. observeForever registrations are never removed here, so the observers
        // stay for the life of the LiveData.
        LiveData permissions = instance.getUserPermissionController().getPermissionsLiveData();
        Function1 permissionsObserver = map -> onPermissionsChanged((EnumMap) map);
        permissions.observeForever(new FunctionObserver(permissionsObserver));
        LiveData user = instance.getAudienceUserManager().getLiveUser();
        Function1 userObserver = value -> onUserChanged((AudienceUserManager.User) value);
        user.observeForever(new FunctionObserver(userObserver));
    }

    public static final Unit onPermissionsChanged(EnumMap map) {
        // LiveData can hold null before its first value, and null is skipped so analytics keeps
        // its previous state.
        if (map != null) {
            instance.getAnalytics().updatePermissions(map);
        }
        return Unit.INSTANCE;
    }

    public static final Unit onUserChanged(AudienceUserManager.User user) {
        if (user != null) {
            instance.getAnalytics().updateUser(user);
        }
        return Unit.INSTANCE;
    }

    public final Analytics getAnalytics() {
        Analytics analytics = AppContainer.analytics;
        if (analytics != null) {
            return analytics;
        }
        // throwUninitializedProperty always throws UninitializedPropertyAccessException, so the
        // return below is never reached and only satisfies the compiler; the same holds for every
        // getter in this class.
        Intrinsics.throwUninitializedProperty("analytics");
        return null;
    }

    public final AudienceUserManager getAudienceUserManager() {
        AudienceUserManager audienceUserManager = AppContainer.audienceUserManager;
        if (audienceUserManager != null) {
            return audienceUserManager;
        }
        Intrinsics.throwUninitializedProperty("audienceUserManager");
        return null;
    }

    public final LogUploader getFirestoreService() {
        LogUploader logUploader = AppContainer.firestoreService;
        if (logUploader != null) {
            return logUploader;
        }
        Intrinsics.throwUninitializedProperty("firestoreService");
        return null;
    }

    public final GemiusManager getGemiusApi() {
        GemiusManager gemiusManager = AppContainer.gemiusApi;
        if (gemiusManager != null) {
            return gemiusManager;
        }
        Intrinsics.throwUninitializedProperty("gemiusApi");
        return null;
    }

    public final MutableLiveData getInitialized() {
        return AppContainer.initialized;
    }

    public final InstallReferrerUtils getInstallReferrerUtils() {
        InstallReferrerUtils installReferrerUtils = AppContainer.installReferrerUtils;
        if (installReferrerUtils != null) {
            return installReferrerUtils;
        }
        Intrinsics.throwUninitializedProperty("installReferrerUtils");
        return null;
    }

    public final SharedPreferences getSharedPreferences() {
        SharedPreferences sharedPreferences = AppContainer.sharedPreferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedProperty("sharedPreferences");
        return null;
    }

    public final UserPermissionController getUserPermissionController() {
        UserPermissionController userPermissionController = AppContainer.userPermissionController;
        if (userPermissionController != null) {
            return userPermissionController;
        }
        Intrinsics.throwUninitializedProperty("userPermissionController");
        return null;
    }

    public final void initialize(Application application, AppUpdateReporter appUpdateReporter) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(appUpdateReporter, "appUpdateReporter");
        AppContainer.appUpdateReporter = appUpdateReporter;
        // Uses the application's default preferences file, shared by the user manager and the
        // manager built below.
        AppContainer.sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(application);
        // Stored before AudienceUserManager is built, although only the preferences and install
        // referrer feed its constructor.
        AppContainer.userPermissionController = new DefaultPermissionController(application);
        AppContainer.installReferrerUtils = new InstallReferrerUtils(application);
        // The constructor reads the preferences and install referrer through their getters, so
        // both fields must be assigned above or the getters throw.
        AudienceUserManager audienceUserManager = new AudienceUserManager(
                application.getAssets(),
                getSharedPreferences(),
                getInstallReferrerUtils(),
                new FunctionRunnable(() -> AppContainer.reportAppUpdate(appUpdateReporter, application)));
        // Syncing happens before the manager is stored, so the getter cannot hand out the manager
        // before its first sync.
        audienceUserManager.syncUser();
        AppContainer.audienceUserManager = audienceUserManager;
        AppContainer.gemiusApi = new GemiusManager(getSharedPreferences());
        // Depends on the field assigned two lines up; swapping these lines would make the getter
        // throw.
        AppContainer.firestoreService = new LogUploader(this.getAudienceUserManager());
        AppContainer.analytics = new Analytics();
        // LiveData.setValue must run on the main thread, so initialize must be called there.
        initialized.setValue(true);
        // Observers are registered only after analytics exists, since the first emitted value is
        // forwarded to it immediately.
        ExecutorProvider.execute(AppContainer::observeUserData);
    }
}
