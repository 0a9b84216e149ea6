/*
 * Runs the application's start under Robolectric and checks what it publishes and saves. Cases are
 * the default user on a first start, a stored complete user configuring the audience SDK, the
 * install referrer becoming the user, one update hit after a version change, and a log upload
 * limited to one an hour. Each test sets state through shared preferences and the app container.
 * It then calls onCreate again and waits with settle, so background saves and main-thread posts
 * finish before anything is asserted.
 */
package com.dralatix.meter.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.dralatix.meter.application.AudienceUserManager.User;
import com.gemius.sdk.audience.AudienceConfig;
import com.gemius.sdk.audience.BaseEvent;
import com.gemius.sdk.audience.NetpanelConfig;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.Firebase;
import com.google.firebase.firestore.FirestoreKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import unnamed.AppConfig;
import unnamed.AppContainer;
import unnamed.LogUploader;
import unnamed.AppLog;
import unnamed.UserDefaults;
import unnamed.UserViewModel;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The Robolectric application is the app's own class, so onCreate can be called again to
     * restart over changed prefs.
     */
    private final GemiusApplication app = (GemiusApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Lets the saves and the main-thread posts of the start run out. */
    private static void settle() throws Exception {
        // Each round waits for an empty task on saveExecutor and then idles the main looper; three
        // rounds let work that a save posts to the looper, or that a looper task queues back on
        // the executor, also run.
        for (int i = 0; i < 3; i++) {
            AudienceUserManager.saveExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static User liveUser() {
        return AppContainer.instance.getAudienceUserManager().getLiveUser().getValue();
    }

    /** Starts the app again over prefs that hold a complete user. */
    private void restartWithUser() throws Exception {
        // Settling first lets the start's own save of the default user finish, so it cannot
        // overwrite the prefs written next.
        settle();
        // These five keys make a complete user; commit writes synchronously, so the onCreate below
        // reads them.
        prefs.edit().putString("identifier", "id1").putString("panelist", "p1").putString("prefix", "px")
                .putString("ticket", "t1").putString("code", "PC").commit();
        app.onCreate();
        settle();
    }

    @Test
    public void firstStartPublishesAndSavesTheDefaultUser() throws Exception {
        settle();
        assertEquals(true, AppContainer.instance.getInitialized().getValue());
        User user = liveUser();
        assertFalse(user.isComplete());
        assertFalse(user.isParticipating());
        assertEquals("Not Connected", prefs.getString("referrer_status", null));
        assertFalse(prefs.getBoolean("user_participating", true));
        // The start itself does not write the first-run timestamp; the first refresh of the user
        // view model does.
        assertFalse(prefs.contains("frts"));
        UserViewModel model = new UserViewModel(app);
        model.refresh();
        long first = prefs.getLong("frts", 0);
        // frts is in seconds and must be within one second of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - first) <= 1);
        // Sleeping a second means a rewritten frts would differ from first, so the equality below
        // proves it is written only once.
        Thread.sleep(1000);
        model.refresh();
        assertEquals(first, prefs.getLong("frts", 0));
    }

    @Test
    public void storedCompleteUserConfiguresTheSdk() throws Exception {
        restartWithUser();
        assertEquals("p1", liveUser().getPanelist());
        assertEquals("https://px.hit.gemius.pl", AudienceConfig.getSingleton().getHitCollectorHost());
        assertEquals("id1", AudienceConfig.getSingleton().getScriptIdentifier());
        assertEquals("p1", NetpanelConfig.getSingleton().getNetPanelUID());
        // Replacing the user with an incomplete default does not clear the SDK host or net panel
        // UID set by the earlier complete user.
        AppContainer.instance.getAudienceUserManager().setUser(UserDefaults.INSTANCE.create()).get();
        settle();
        assertFalse(liveUser().isComplete());
        assertEquals("https://px.hit.gemius.pl", AudienceConfig.getSingleton().getHitCollectorHost());
        assertEquals("p1", NetpanelConfig.getSingleton().getNetPanelUID());
    }

    @Test
    public void startParticipatingSavesTheUserAndStartDate() throws Exception {
        restartWithUser();
        // The stored code becomes the panel code at restart.
        assertEquals("PC", AppConfig.getPanelCode());
        AudienceUserManager manager = AppContainer.instance.getAudienceUserManager();
        manager.startParticipating(liveUser()).get();
        settle();
        assertTrue(liveUser().isParticipating());
        assertTrue(prefs.getBoolean("user_participating", false));
        assertEquals("p1", prefs.getString("panelist", null));
        // StartDate is written when participation starts, so it is non-zero afterwards.
        assertTrue(prefs.getLong(PreferencesField.StartDate.name(), 0) > 0);
    }

    @Test
    public void installReferrerBecomesTheUser() throws Exception {
        settle();
        assertEquals("Not Connected", liveUser().getReferrerStatus()); // no Play Store answers at first start
        // Installs a Play Store package and a referrer service that resolves the bind intent, so
        // the next start can bind to it and get an answer.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // The bound stub answers with a referrer string holding identifier, panelist, prefix,
        // ticket, code and utm_source, which the start parses into the user.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "identifier=i9&panelist=p9&prefix=x9&ticket=t9&code=sk&utm_source=web");
                return answer;
            }
        });
        app.onCreate();
        settle();
        User user = liveUser();
        assertEquals("p9", user.getPanelist());
        assertEquals("sk", AppConfig.getPanelCode());
        assertEquals("web", user.getUtmSource());
        assertTrue(user.isComplete());
        assertEquals("p9", prefs.getString("panelist", null));
        assertEquals("https://x9.hit.gemius.pl", AudienceConfig.getSingleton().getHitCollectorHost());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size()); // released once answered
    }

    @Test
    public void appUpdateIsReportedOnceWhenTheSdkIsConfigured() throws Exception {
        // sentHits is a static record of the hits the SDK sends, so it is cleared before counting.
        BaseEvent.sentHits.clear();
        restartWithUser();
        // With the stored version already equal to the build's (261), a restart sends no update
        // hit.
        assertTrue(BaseEvent.sentHits.isEmpty());
        assertEquals(261, prefs.getLong(PreferencesField.VersionCode.name(), 0));
        // Lowering the stored version to 250 makes the next start see an update from 250 to 261.
        prefs.edit().putLong(PreferencesField.VersionCode.name(), 250).putString(PreferencesField.VersionName.name(), "2.5.0").commit();
        app.onCreate();
        settle();
        // The update hit is checked after the user is set again; it is sent once, carrying vcode
        // 261 and the host derived from prefix px.
        AppContainer.instance.getAudienceUserManager().setUser(liveUser()).get();
        settle();
        assertEquals(1, BaseEvent.sentHits.size());
        Map<String, String> hit = BaseEvent.sentHits.get(0);
        assertEquals("update", hit.get("en"));
        assertEquals("261", hit.get("vcode"));
        assertEquals("https://px.hit.gemius.pl", hit.get("host"));
        // After the update is reported, the stored version code is the build's value again.
        assertEquals(261, prefs.getLong(PreferencesField.VersionCode.name(), 0));
    }

    @Test
    public void logsAreUploadedAtMostOnceAnHour() throws Exception {
        restartWithUser();
        // The logger collection's document map is cleared so that only uploads from this test are
        // counted.
        Map<String, Object> docs = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("logger").documents;
        docs.clear();
        AppLog.info("test", "a kept line");
        LogUploader uploader = AppContainer.instance.getFirestoreService();
        uploader.uploadLogs(app);
        shadowOf(Looper.getMainLooper()).idle();
        // A second upload straight after the first adds no document and no toast, because uploads
        // are limited to one an hour.
        uploader.uploadLogs(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, docs.size());
        Map<?, ?> data = (Map<?, ?>) docs.values().iterator().next();
        assertEquals("p1", data.get("panelist"));
        assertTrue(((String) data.get("logs")).contains("a kept line"));
        assertTrue(data.containsKey("date"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Logs Upload Successful!", ShadowToast.getTextOfLatestToast());
    }
}
