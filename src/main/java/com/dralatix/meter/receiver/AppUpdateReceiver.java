package com.dralatix.meter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralatix.meter.application.GemiusApplication;

import unnamed.Checks;

public final class AppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Checks.areEqual("android.intent.action.MY_PACKAGE_REPLACED", intent != null ? intent.getAction() : null) &&
                context != null) {
            GemiusApplication.Companion.getAppUpdateHandler().onAppUpdated(context);
        }
    }
}
