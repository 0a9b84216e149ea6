/*
 * Robolectric tests that drive the main screen's navigation drawer and the screens it opens. They
 * check started intents, clipboard text, toasts and web view URLs. launch() first points the
 * content config at a local address, fills the shared preferences with a known identity, starts
 * MainActivity and finds the RootFragment at the content root. select() performs a drawer menu
 * action and drains the main looper, after which each test reads the effect through Robolectric
 * shadows. Some tests talk to a local HTTP server or wait in short sleep loops for background
 * work, draining the looper between sleeps.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralatix.meter.R;
import com.dralatix.meter.Start;
import com.dralatix.meter.preferences.LicenseListActivity;
import com.dralatix.meter.ui.screen.MainActivity;
import com.dralatix.meter.ui.screen.WebFragment;
import com.dralatix.meter.ui.viewmodel.SetupViewModel;
import com.gemius.sdk.audience.BaseEvent;
import com.google.android.gms.tasks.Tasks;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private MainActivity activity;
    private RootFragment root;

    @Before
    public void launch() {
        // Set before the activity starts, so any content config fetch during setup goes to a local
        // port.
        AppConfig.contentConfigSource = "http://localhost:1/strings.json";
        // commit() writes synchronously, so these values exist before MainActivity is built.
        AppContainer.sharedPreferences.edit().putString("identifier", "id1").putString("panelist", "p1")
                .putString("prefix", "px").putString("ticket", "t1").putString("code", "PL").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The root fragment sits in android.R.id.content, and its binding holds the drawer and the
        // navigation view.
        root = (RootFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void select(int id) {
        // Invokes the menu item as if it were tapped; idle() then runs the work that the action
        // posts.
        root.getBinding().navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item in the primary clip; this throws if nothing was copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void licences() {
        // Sets an upload time one hour (3600000 ms) ago before the screen opens; the warning view
        // is then expected to be visible.
        AppContainer.instance.getFirestoreService().getLastUploadTime().setValue(System.currentTimeMillis() - 3600000L);
        select(R.id.navItemLicenses);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenseListActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is fed into a real LicenseListActivity so its views can be checked.
        LicenseListActivity list = Robolectric.buildActivity(LicenseListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        View v = list.findViewById(R.id.copy_button).getRootView();
        assertEquals("p1", text(v, R.id.panelist_text));
        assertEquals("2.6.1", text(v, R.id.version_text));
        v.findViewById(R.id.copy_button).performClick();
        // The copied text joins footer, panelist, data text and version with newlines, in that
        // order.
        assertEquals(text(v, R.id.footer_view) + "\n" + text(v, R.id.panelist_text) + "\n" + text(v, R.id.data_text) + "\n2.6.1", clip());
        assertEquals(list.getString(R.string.settings_textview_copied), ShadowToast.getTextOfLatestToast());
        View warning = v.findViewById(R.id.bad_update_warning);
        assertEquals(View.VISIBLE, warning.getVisibility());
        // Tapping the warning hides it once the posted work has run.
        warning.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, warning.getVisibility());

        LicenseListActivity.LicenseListPreferenceFragment prefs = (LicenseListActivity.LicenseListPreferenceFragment)
                list.getFragmentManager().findFragmentById(R.id.framelayout);
        // The first preference opens the licence text in a WebFragment placed at the list
        // activity's content root.
        prefs.getPreferenceScreen().getPreference(0).performClick();
        shadowOf(getMainLooper()).idle();
        WebFragment web = (WebFragment) list.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("file:///android_asset/licenses/Apache-2.0.txt", shadowOf(web.webView).getLastLoadedUrl());
    }

    private String feedbackAddress() throws InterruptedException {
        select(R.id.navItemSendFeedback);
        // Waits up to 250 × 20 ms = 5 s for either a started activity or a toast, because the
        // address depends on a background fetch.
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // A null here means no activity was started; the caller then checks the toast instead.
        if (chooser == null) {
            return null;
        }
        assertEquals(activity.getString(R.string.mail_feedback_choosertitle), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual mail intent, and that intent's first recipient is returned.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0];
    }

    @Test
    public void sendFeedback() throws Exception {
        // Port 0 picks a free loopback port; only /strings.json has a handler, so any other path
        // gets an error response.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/strings.json", exchange -> {
            byte[] body = "{\"contact-us\":[{\"country\":\"PL\",\"email\":\"pl@content.example\"}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Sets the pl configuration before the fetch, so the PL entry of the served JSON is
            // the expected address.
            AppConfig.set("pl");
            String base = "http://localhost:" + server.getAddress().getPort();
            AppConfig.contentConfigSource = base + "/strings.json";
            assertEquals("pl@content.example", feedbackAddress());
            // A path the server does not serve makes the fetch fail, so the default address string
            // is expected.
            AppConfig.contentConfigSource = base + "/missing.json";
            assertEquals(activity.getString(R.string.mail_feedback_address_default), feedbackAddress());
            // With activity checking on and no mail app registered, the chooser cannot start, so
            // no intent is recorded and a toast appears instead.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            assertNull(feedbackAddress());
            assertEquals(activity.getString(R.string.mail_feedback_no_app), ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops at once, even after a failed assertion, so the port is released.
            server.stop(0);
        }
    }

    @Test
    public void privacyPolicy() {
        select(R.id.navItemPrivacyPolicy);
        WebFragment web = (WebFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        String base = "https://content.example/mobile/privacypolicy";
        // The primary URL is the base followed by the language code, a dot and the region code;
        // after a 404, the client must fall back to the base followed by the policy suffix.
        String url = base + AppConfig.getLanguageCode() + "." + AppConfig.getRegionCode() + ".html";
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.pp_title), web.titleView.getText().toString());

        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        WebResourceResponse notFound = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        String fallback = base + AppConfig.getPolicySuffix() + ".html";
        client.onReceivedHttpError(web.webView, request(url), notFound);
        assertEquals(fallback, shadowOf(web.webView).getLastLoadedUrl());
        // A 404 on the fallback itself loads nothing new, so the last URL stays the fallback.
        client.onReceivedHttpError(web.webView, request(fallback), notFound);
        assertEquals(fallback, shadowOf(web.webView).getLastLoadedUrl());

        // A link on the same host must stay inside the web view.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "https://content.example/mobile/faq.html"));
        assertEquals("https://content.example/mobile/faq.html", shadowOf(web.webView).getLastLoadedUrl());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "other.browser";
        browser.activityInfo.name = "other.browser.Main";
        // Registers a browser for the external link, so the client can hand it to another app as a
        // VIEW intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "https://other.example/"));
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // With no mail app, a mailto link copies the address and shows a toast; once an activity
        // accepts SENDTO with the mailto scheme, the same link starts that activity.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:pl@content.example"));
        assertEquals("pl@content.example", clip());
        assertEquals(activity.getString(R.string.message_mail_address_copied), ShadowToast.getTextOfLatestToast());
        ComponentName mail = new ComponentName("other.mail", "other.mail.Compose");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:pl@content.example"));
        assertEquals(Uri.parse("mailto:pl@content.example"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void drawerIsReleasedWithItsView() {
        // The static drawerLayout points to the binding's drawer while the view exists, and must
        // be cleared once the fragment is removed.
        assertSame(root.getBinding().drawer, RootFragment.drawerLayout);
        activity.getSupportFragmentManager().beginTransaction().remove(root).commitNow();
        assertNull(RootFragment.drawerLayout);
    }

    private static WebResourceRequest request(String url) {
        // Every method called on the proxy returns the given Uri, so getUrl yields the URL being
        // tested.
        return (WebResourceRequest) Proxy.newProxyInstance(DrawerTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void contact() {
        // Decodes a config with one PL contact that has both email and phone, and puts it into
        // contentState before the contact screen opens.
        ContentConfig config = (ContentConfig) kotlinx.serialization.json.Json.Default.decodeFromString(
                ContentConfig.Companion.serializer(),
                "{\"contact-us\":[{\"country\":\"PL\",\"email\":\"pl@content.example\",\"phone\":\"+48 22 000\"}]}");
        AppConfig.contentState.setValue(config);
        select(R.id.navItemContact);
        ContactFragment contact = (ContactFragment) root.getChildFragmentManager().findFragmentById(R.id.container);
        ContactBinding b = contact.getBinding();
        // Position 0 is expected to show the PL entry; position 3 later shows neither email nor
        // phone.
        b.countrySpinner.setSelection(0);
        shadowOf(getMainLooper()).idle();
        assertEquals("pl@content.example", b.email.getText().toString());
        assertEquals(View.VISIBLE, b.phone.getVisibility());
        b.email.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("pl@content.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The first phone tap dials, because activity checking is off; with checking on and no
        // dialer, the same tap copies the number and shows a toast.
        b.phone.performClick();
        assertEquals(Uri.parse("tel:+48 22 000"), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        b.phone.performClick();
        assertEquals("+48 22 000", clip());
        assertEquals(activity.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        b.countrySpinner.setSelection(3);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, b.email.getVisibility());
        assertEquals(View.GONE, b.phone.getVisibility());
    }

    @Test
    public void debugDialog() throws Exception {
        View version = root.getBinding().navigationView.getHeaderView(0).findViewById(R.id.textAppVersion);
        // Nine taps on the version must not open the dialog; the tenth does.
        for (int i = 0; i < 9; i++) {
            version.performClick();
        }
        shadowOf(getMainLooper()).idle();
        assertFalse(root.debugDialog.isAdded());
        // Logged before the dialog opens, so the results view must contain this line.
        AppLog.info("n7.DrawerTest", "before the dialog");
        version.performClick();
        shadowOf(getMainLooper()).idle();
        UserInfoFragment info = (UserInfoFragment) root.debugDialog.getChildFragmentManager().findFragmentById(R.id.debugUserInfo);
        assertEquals("p1", info.getBinding().panelistText.getText().toString());
        ResultsFragment results = (ResultsFragment) root.debugDialog.getChildFragmentManager().findFragmentById(R.id.debugResults);
        // Other tests' background modules keep logging, so the shown dump is the start of the current one.
        String shown = results.getBinding().resultsText.getText().toString();
        // The shown text must contain the earlier line and be a prefix of a fresh dump.
        assertTrue(shown.contains("before the dialog") && LogDumper.dump(false).startsWith(shown));
        AppLog.info("n7.DrawerTest", "after refresh");
        SwipeRefreshLayout refresh = results.getBinding().refreshLayout;
        refresh.setRefreshing(true);
        // The refresh listener is private, so it is fetched by reflection and called to simulate a
        // pull; it must reload the log and stop the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(results.getBinding().resultsText.getText().toString().contains("after refresh"));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void pushToken() throws InterruptedException {
        // Prepares Play services for the Robolectric application before a push token is requested.
        Start.installPlayServices(RuntimeEnvironment.getApplication());
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Moving to PARTICIPATING requests a permission; granting it (result 0,
        // PERMISSION_GRANTED) is what the token path waits on.
        activity.setupViewModel.getStep().setValue(SetupViewModel.SetupStep.PARTICIPATING);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        // Polls up to 500 × 10 ms = 5 s for the stored token.
        for (int i = 0; i < 500 && AppContainer.sharedPreferences.getString("push_token", null) == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        String token = AppContainer.sharedPreferences.getString("push_token", null);
        // Expected token shape: any prefix, a colon, then exactly 32 word characters or dashes.
        assertTrue(token, token.matches(".+:[\\w-]{32}"));
        // The most recent sent hit must carry that token with event type DATA.
        Map<String, String> hit = BaseEvent.sentHits.get(BaseEvent.sentHits.size() - 1);
        assertEquals(token, hit.get("token"));
        assertEquals("DATA", hit.get("et"));
        int sent = BaseEvent.sentHits.size();
        // A failed token task must not send any further hit.
        MainActivity.onTokenResult(activity, Tasks.forException(new Exception("no play services")));
        assertEquals(sent, BaseEvent.sentHits.size());
    }
}
