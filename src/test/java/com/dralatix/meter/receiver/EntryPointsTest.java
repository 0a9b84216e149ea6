package com.dralatix.meter.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.Map;

import unnamed.AppContainer;
import unnamed.DefaultBrowser;
import unnamed.OsInfo;

@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    private static void settle() throws Exception {
        AudienceUserManager.saveExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageReplacedSendsTheUpdateEventOnceTheSdkIsConfigured() throws Exception {
        settle();
        BaseEvent.sentHits.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.PACKAGE_REPLACED"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.MY_PACKAGE_REPLACED"));
        settle();
        assertTrue(BaseEvent.sentHits.isEmpty());

        AppContainer.instance.getAudienceUserManager().setUser(new User("id1", "p1", "px", "t1", "PC", null, null, null, null)).get();
        settle();

        assertEquals(1, BaseEvent.sentHits.size());
        assertEquals("update", BaseEvent.sentHits.get(0).get("en"));
        assertEquals("261", BaseEvent.sentHits.get(0).get("vcode"));
    }

    @Test
    public void osInfoBuilderFillsItsParams() {
        Map<Permission, Boolean> permissions = new LinkedHashMap<>();
        permissions.put(Permission.ACCESSIBILITY_SERVICE, true);
        permissions.put(Permission.NOTIFICATIONS, false);
        Map chrome = new OsInfo.Builder().setOs("15").setNpv("2.6.1").setLang("pl").setDevice("Pixel")
                .setBrowser(new DefaultBrowser("com.android.chrome")).setPermissions(permissions).build().copyParams();
        assertEquals("15|2.6.1|pl|Pixel|1|+aa,-notif", String.join("|", (String) chrome.get("os"), (String) chrome.get("npv"),
                (String) chrome.get("lang"), (String) chrome.get("device"), (String) chrome.get("sb"), (String) chrome.get("perm")));

        OsInfo.Builder other = new OsInfo.Builder().setPermissions(new EnumMap<>(Permission.class));
        assertThrows(DataNotReadyException.class, other::build);
        Map firefox = other.setBrowser(new DefaultBrowser("org.mozilla.firefox")).build().copyParams();
        assertEquals("0", firefox.get("sb"));
        assertEquals("", firefox.get("perm"));
    }
}
