/*
 * Drives the app's broadcast entry points and a hit-parameter builder under Robolectric.
 * Package-replaced broadcasts queue an update event, which is sent once a complete user configures
 * the SDK. A net panel ID request is answered with a broadcast addressed to the component named in
 * its extras. The OS info builder turns its fields into hit parameters and throws while no browser
 * is set.
 */
package com.dralatix.meter.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dralatix.meter.UserPermissionController.Permission;
import com.dralatix.meter.application.AudienceUserManager;
import com.dralatix.meter.application.AudienceUserManager.User;
import com.dralatix.meter.exception.DataNotReadyException;
import com.gemius.sdk.audience.BaseEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.AppContainer;
import unnamed.DefaultBrowser;
import unnamed.OsInfo;

@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    /**
     * Saves and the main-thread work they post must finish before hits or replies are counted.
     */
    private static void settle() throws Exception {
        AudienceUserManager.saveExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageReplacedSendsTheUpdateEventOnceTheSdkIsConfigured() throws Exception {
        settle();
        BaseEvent.sentHits.clear();
        // Both the generic and the app-specific replace actions are sent, yet only one update hit
        // is expected in the end.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.PACKAGE_REPLACED"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.MY_PACKAGE_REPLACED"));
        settle();
        // No hit yet, because the default user leaves the SDK unconfigured.
        assertTrue(BaseEvent.sentHits.isEmpty());

        // Setting this user configures the SDK, which releases the held update event with vcode
        // 261.
        AppContainer.instance.getAudienceUserManager().setUser(new User("id1", "p1", "px", "t1", "PC", null, null, null, null)).get();
        settle();

        assertEquals(1, BaseEvent.sentHits.size());
        assertEquals("update", BaseEvent.sentHits.get(0).get("en"));
        assertEquals("261", BaseEvent.sentHits.get(0).get("vcode"));
    }

    @Test
    public void netpanelIdRequestIsAnsweredToTheNamedComponent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContainer.instance.getAudienceUserManager().setUser(new User("id1", "p1", "px", "t1", "PC", null, null, null, null)).get();
        settle();
        Intent request = new Intent().setClassName(app, RequestForNetpanelIDReceiver.class.getName());
        // The first request names a reply target in its extras; the second request names none.
        app.sendBroadcast(new Intent(request).putExtra("com.dralatix.meter.METER_PACKAGE_NAME", "org.client")
                .putExtra("com.dralatix.meter.METER_CLASS_NAME", "org.client.IdReceiver"));
        app.sendBroadcast(request);
        settle();

        List<Intent> replies = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.dralatix.meter.NETPANELID_RESPONSE".equals(i.getAction())).collect(Collectors.toList());
        assertEquals(2, replies.size());
        assertEquals(new ComponentName("org.client", "org.client.IdReceiver"), replies.get(0).getComponent());
        assertEquals("p1", replies.get(0).getStringExtra("com.dralatix.meter.NETPANELID"));
        // Without those extras the reply is still sent, addressed to an empty package and class
        // name.
        assertEquals(new ComponentName("", ""), replies.get(1).getComponent());
    }

    @Test
    public void osInfoBuilderFillsItsParams() {
        Map<Permission, Boolean> permissions = new LinkedHashMap<>();
        permissions.put(Permission.ACCESSIBILITY_SERVICE, true);
        permissions.put(Permission.NOTIFICATIONS, false);
        // copyParams returns a raw Map whose values are read here as strings.
        Map chrome = new OsInfo.Builder().setOs("15").setNpv("2.6.1").setLang("pl").setDevice("Pixel")
                .setBrowser(new DefaultBrowser("com.android.chrome")).setPermissions(permissions).build().copyParams();
        // Expected: os 15, npv 2.6.1, lang pl, device Pixel, sb 1 for Chrome, and perm listing
        // each permission in map order, prefixed + when granted and - when denied (aa and notif).
        assertEquals("15|2.6.1|pl|Pixel|1|+aa,-notif", String.join("|", (String) chrome.get("os"), (String) chrome.get("npv"),
                (String) chrome.get("lang"), (String) chrome.get("device"), (String) chrome.get("sb"), (String) chrome.get("perm")));

        OsInfo.Builder other = new OsInfo.Builder().setPermissions(new EnumMap<>(Permission.class));
        // With permissions but no browser, build throws DataNotReadyException; the same builder
        // builds once a browser is set.
        assertThrows(DataNotReadyException.class, other::build);
        Map firefox = other.setBrowser(new DefaultBrowser("org.mozilla.firefox")).build().copyParams();
        // Firefox gives sb 0, and an empty permission map gives an empty perm.
        assertEquals("0", firefox.get("sb"));
        assertEquals("", firefox.get("perm"));
    }
}
