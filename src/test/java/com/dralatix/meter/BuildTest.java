/*
 * Robolectric tests. The first checks that a string resource still resolves by its fixed numeric
 * id. The second checks that ActionType maps intent actions, that an Action keeps its equality
 * across a parcel round trip, and that a PackageAction can be read from an Action parcel followed
 * by extra fields and can be written again.
 */
package com.dralatix.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralatix.meter.modules.Action;
import com.dralatix.meter.modules.ActionType;
import com.dralatix.meter.modules.packages.data.PackageAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesResolveByTheirPinnedIds() {
        assertEquals("Logs Upload Successful!", RuntimeEnvironment.getApplication().getString(2131886111));
    }

    /**
     * Rewinding to position 0 lets createFromParcel read from the beginning of what was just
     * written.
     */
    private static Parcel parcel(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void actionTypesMapIntentActionsAndActionsSurviveAParcel() {
        assertEquals(ActionType.SendLocation, ActionType.fromIntentAction("com.gemius.netpanel.action.LOCATION_SEND"));
        // An action string that no ActionType matches gives null rather than throwing.
        assertNull(ActionType.getAction("com.example.UNKNOWN"));
        Action action = ActionType.getAction("com.gemius.netpanel.action.REFRESH_COOKIE");
        action.requestCode = 7;
        assertEquals(action, Action.CREATOR.createFromParcel(parcel(action)));

        Parcel parcel = parcel(action);
        // Moving to dataSize makes the following writes append after the Action's bytes;
        // PackageAction's creator reads the Action part first and then these fields.
        parcel.setDataPosition(parcel.dataSize());
        parcel.writeLong(5L);
        parcel.writeInt(2);
        parcel.writeByte((byte) 1);
        parcel.writeValue(new Intent(Intent.ACTION_PACKAGE_ADDED).putExtra("ap", "package:com.other.app"));
        parcel.setDataPosition(0);
        // The inner createFromParcel reads the parcel built by hand. Parceling its result and
        // reading it again means the assertions also check PackageAction's own writeToParcel.
        PackageAction copy = PackageAction.CREATOR.createFromParcel(parcel(PackageAction.CREATOR.createFromParcel(parcel)));
        assertEquals(ActionType.RefreshCookie, copy.getActionType());
        // The expected text shows the long 5 as ts, the int 2 as id, the byte 1 as true, and the
        // package taken from the ap extra without its package: prefix.
        assertEquals("PackageAction: id: 2 android.intent.action.PACKAGE_ADDED pkg: com.other.app at ts: 5 will be sent - true",
                copy.toString());
    }
}
