/*
 * Drives MainActivity's screen flow under Robolectric against a local HTTP server that serves the
 * panel content. Each test sets prefs, permissions and app-op modes, then launches with settle so
 * the start's user is published first. Screens are read from the fragment inside the root
 * fragment's container: welcome, then the permission, accessibility and app-usage screens, then
 * home or the participating screen with content fetched from the server. The server replies with
 * the mutable body field, so a test can change it between loads.
 */
package com.dralatix.meter.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.dralatix.meter.R;
import com.dralatix.meter.api.utils.HttpException;
import com.dralatix.meter.application.AudienceUserManager;
import com.dralatix.meter.ui.viewmodel.PermissionViewModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import unnamed.AccessibilityFragment;
import unnamed.AppConfig;
import unnamed.AppContainer;
import unnamed.AppUsageFragment;
import unnamed.ContentConfig;
import unnamed.HomeFragment;
import unnamed.HttpUtils;
import unnamed.ParticipatingFragment;
import unnamed.PermissionFragment;
import unnamed.WelcomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Served on every path except /missing; tests replace it to change what loadStrings fetches.
     */
    private String body = "{}";
    private ActivityController<MainActivity> controller;

    @Before
    public void serveContent() throws Exception {
        // Port 0 picks a free port, which is read back to point contentConfigSource at this
        // server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends no body, giving a bare 404.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        AppConfig.contentConfigSource = "http://127.0.0.1:" + server.getAddress().getPort() + "/strings.json";
        // Clears content left by an earlier test, so the wait in the participating test sees this
        // test's fetch.
        AppConfig.contentState.setValue(null);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Content JSON for one panel code, with main strings in the app's language code upper-cased
     * and a button leading to the survey URL; for a pl user, code be hides the button.
     */
    private static String config(String panelCode) {
        return "{\"panel\":[{\"code\":\"" + panelCode + "\",\"main\":[{\"language\":\"" + AppConfig.getLanguageCode().toUpperCase()
                + "\",\"participating_1\":\"Hello panelist\",\"participating_2\":\"Thanks\",\"participating_btn\":{\"text\":\"Survey\",\"url\":\"https://content.example/survey\"}}]}]}";
    }

    /** A complete participating user in prefs, with both location permissions. */
    private void participatingUser() {
        settle(); // the app's start saves its default user on saveExecutor; let it finish first
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("identifier", "id").putString("panelist", "p1")
                .putString("prefix", "pl").putString("ticket", "t").putString("code", "pl").putBoolean("user_participating", true).commit();
        // Re-initialising the container makes it read the user just written to prefs.
        AppContainer.instance.initialize(app, AppContainer.appUpdateReporter);
        shadowOf(app).grantPermissions(FINE, COARSE);
        // Usage access starts denied, so the flow stops at the permission screens.
        usageAccess(AppOpsManager.MODE_ERRORED);
    }

    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private void accessibilityOn() {
        // Lists a service of this package as enabled, which the accessibility screen checks on
        // resume.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, app.getPackageName() + "/.Meter");
    }

    private void launch() {
        // The app's start publishes the user before an activity comes, as on a device.
        settle();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            AudienceUserManager.saveExecutor.submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // MainActivity hosts a root fragment at android.R.id.content, and screens swap inside its
        // child container.
        Fragment root = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        return root.getChildFragmentManager().findFragmentById(R.id.container);
    }

    private void click(int id) {
        shown().requireView().findViewById(id).performClick();
        settle();
    }

    @Test
    public void welcomeStartNeedsBothLocationPermissions() {
        launch();
        assertTrue(shown() instanceof WelcomeFragment);
        shadowOf(app).grantPermissions(FINE);
        // With only fine location granted, start does nothing and the user does not join.
        click(R.id.startButton);
        assertTrue(shown() instanceof WelcomeFragment);
        assertFalse(AppContainer.instance.getAudienceUserManager().getUser().isParticipating());

        shadowOf(app).grantPermissions(COARSE);
        click(R.id.startButton);
        assertTrue(AppContainer.instance.getAudienceUserManager().getUser().isParticipating());
        assertTrue(shown() instanceof PermissionFragment);
    }

    @Test
    public void permissionScreensLeadToHome() {
        participatingUser();
        launch();
        assertTrue(shown() instanceof PermissionFragment);
        click(R.id.statusButton);
        assertTrue(shown() instanceof AccessibilityFragment);

        accessibilityOn();
        // Pausing and resuming makes the screen check the setting again and move on.
        controller.pause().resume();
        settle();
        assertTrue(shown() instanceof AppUsageFragment);

        usageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        settle();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void participatingScreenShowsThePanelsContent() throws Exception {
        participatingUser();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        accessibilityOn();
        // With notifications disabled, the flow still reaches the participating screen.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        body = config("pl");
        launch();
        // The fetch runs on a real thread, so the loop sleeps 10 ms and idles up to 500 times,
        // about five seconds, until content arrives and the participating screen shows.
        for (int i = 0; i < 500 && (AppConfig.contentState.getValue() == null || !(shown() instanceof ParticipatingFragment)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown() instanceof ParticipatingFragment);
        View view = shown().requireView();
        TextView button = view.findViewById(R.id.participatingButton);
        assertEquals("Hello panelist", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Thanks", ((TextView) view.findViewById(R.id.contentText)).getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://content.example/survey", opened.getDataString());
        // Opening the link switches the button to the visited text colour.
        assertEquals(app.getColor(R.color.participating_button_text_visited), button.getCurrentTextColor());

        ContentConfig fetched = AppConfig.contentState.getValue();
        // The reload fetches invalid JSON; the content already fetched stays, as the very same
        // object.
        body = "{\"panel\": [";
        MainActivity.loadStrings();
        settle();
        assertSame(fetched, AppConfig.contentState.getValue());
        // HttpUtils.get reports a 404 as an HttpException carrying the code.
        assertEquals(404, (int) assertThrows(HttpException.class, () -> HttpUtils.get(AppConfig.contentConfigSource.replace("strings", "missing"))).getCode());
        // Content for another panel code hides the button for this pl user.
        body = config("be");
        MainActivity.loadStrings();
        settle();
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void enableButtonsOpenTheSettingsOrToast() {
        participatingUser();
        launch();
        click(R.id.statusButton);
        assertTrue(shown() instanceof AccessibilityFragment);
        checkEnableButton(Settings.ACTION_ACCESSIBILITY_SETTINGS);

        // Jumps straight to the app-usage screen through the view model.
        controller.get().permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.APP_USAGE);
        settle();
        assertTrue(shown() instanceof AppUsageFragment);
        checkEnableButton(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }

    private void checkEnableButton(String action) {
        click(R.id.enableButton);
        // While no activity resolves the settings action, the button shows a toast.
        assertEquals(app.getString(R.string.message_could_not_open_settings), ShadowToast.getTextOfLatestToast());
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        // Once an activity resolves the action, the button starts it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), settings);
        click(R.id.enableButton);
        assertEquals(action, shadowOf(controller.get()).getNextStartedActivity().getAction());
    }
}
