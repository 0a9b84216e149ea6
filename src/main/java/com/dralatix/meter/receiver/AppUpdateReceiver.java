/*
 * When the system reports that this app's own package was replaced, hands the context to the
 * application-wide update handler; everything else is ignored.
 */
package com.dralatix.meter.receiver;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralatix.meter.application.GemiusApplication;


public final class AppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // areEqual accepts nulls, so a missing intent or action just fails the match.
        if (Intrinsics.areEqual(Intent.ACTION_MY_PACKAGE_REPLACED, intent != null ? intent.getAction() : null) &&
                context != null) {
            GemiusApplication.Companion.getAppUpdateHandler().onAppUpdateBroadcast(context);
        }
    }
}
