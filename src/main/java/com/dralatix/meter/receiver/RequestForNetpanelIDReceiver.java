/*
 * Each request waits, through ConfigFetcher.observeNext, for the next value of the current user's
 * LiveData, and the reply is then built in sendNetpanelId. The reply's target package and class
 * come from two string extras of the request, each defaulting to an empty string, and its payload
 * is the user's panelist value or null. The Intrinsics checks throw at once when a required
 * argument or the LiveData is null.
 */
package com.dralatix.meter.receiver;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.dralatix.meter.application.AudienceUserManager;

import unnamed.AppContainer;
import unnamed.ConfigFetcher;

/**
 * This receiver answers incoming requests with a broadcast carrying the Netpanel Id
 * to the component named in the request's extras.
 */
public final class RequestForNetpanelIDReceiver extends BroadcastReceiver {

    public static final Companion Companion = new Companion(null);

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Log.d("n7.MeterDebugger", "ON RECEIVE: " + intent);
        LiveData liveUser = AppContainer.instance.getAudienceUserManager().getLiveUser();
        Intrinsics.checkNotNullExpressionValue(liveUser, "getLiveUser(...)");
        // The reply is built in the callback, using the intent and context captured from this
        // call.
        ConfigFetcher.observeNext(liveUser,
                (user) -> sendNetpanelId(intent, context, (AudienceUserManager.User) user));
    }

    public static final class Companion {
        /**
         * Companion has no state or methods; this constructor just chains to the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    public static final Unit sendNetpanelId(Intent intent, Context context, AudienceUserManager.User user) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(context, "context");
        Intent replyIntent = new Intent();
        replyIntent.setAction("com.dralatix.meter.NETPANELID_RESPONSE");
        String packageName = "";
        BaseBundle extras = intent.getExtras();
        // The assignment inside the condition reads the package extra; a missing bundle or key
        // leaves packageName empty.
        if (extras == null || (packageName = extras.getString("com.dralatix.meter.METER_PACKAGE_NAME")) == null) {
            packageName = "";
        }

        String className = "";
        // Extras are fetched again for the class name, with the same empty default.
        extras = intent.getExtras();
        if (extras != null) {
            String name = extras.getString("com.dralatix.meter.METER_CLASS_NAME");
            if (name != null) {
                className = name;
            }
        }

        // An explicit component addresses the reply to the single receiver named in the request.
        replyIntent.setComponent(new ComponentName(packageName, className));
        replyIntent.putExtra("com.dralatix.meter.NETPANELID",
                user != null ? user.getPanelist() : null);
        context.sendBroadcast(replyIntent);
        // Unit.INSTANCE is the callback's result value.
        return Unit.INSTANCE;
    }
}
