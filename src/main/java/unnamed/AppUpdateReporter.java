/*
 * Detects an app update and reports it as one analytics event. Two paths set updatePending: a
 * stored last-known version that differs from the current one when hits become sendable, or an
 * explicit update broadcast. The event goes out only once updatePending and readyToSend are both
 * true. Sending sets reported and stores the current version in SharedPreferences, so later
 * launches see no difference.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gemius.sdk.audience.BaseEvent;

public final class AppUpdateReporter {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "AppUpdateReporter";
    public final AppVersion currentAppVersion;
    public final EventListener eventSender;
    /**
     * Set only by onReadyToSendHits; before that, a broadcast just leaves the update pending.
     */
    public boolean readyToSend;
    /**
     * Keeps this instance from sending the event a second time.
     */
    public boolean reported;
    public final SharedPreferences sharedPreferences;
    public boolean updatePending;
    public final VersionStore versionStore;

    public AppUpdateReporter(AppVersion currentAppVersion, SharedPreferences sharedPreferences, EventListener eventSender) {
        Intrinsics.checkNotNullParameter(currentAppVersion, "currentAppVersion");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(eventSender, "eventSender");
        this.currentAppVersion = currentAppVersion;
        this.sharedPreferences = sharedPreferences;
        this.eventSender = eventSender;
        this.versionStore = new SharedPreferencesVersionStore(sharedPreferences);
        Log.v(TAG, "Current app version " + currentAppVersion);
    }

    public final void onReadyToSendHits(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Log.v(TAG, "App is ready to send hits");
        this.readyToSend = true;
        // Skipped when a broadcast has already flagged the update, so the stored version is not
        // compared again.
        if (!this.updatePending) {
            AppVersion lastVersion = readLastVersion();
            if (lastVersion == null) {
                // No stored version means a first run: the current version is recorded without
                // reporting, so a fresh install is not counted as an update.
                writeLastVersion();
            } else if (this.currentAppVersion.isDifferentFrom(lastVersion)) {
                Log.d(TAG, "App has been updated from " + lastVersion + " to " + this.currentAppVersion);
                this.updatePending = true;
            }
        }
        // Also sends an update that a broadcast flagged before hits were allowed.
        maybeSendUpdateEvent(context);
    }

    public final void onAppUpdateBroadcast(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Log.d(TAG, "Received broadcast, app has been updated to " + this.currentAppVersion);
        this.updatePending = true;
        maybeSendUpdateEvent(context);
    }

    public final AppVersion readLastVersion() {
        AppVersion version = this.versionStore.read();
        Log.v(TAG, "Read last known app version: " + version);
        return version;
    }

    public final void writeLastVersion() {
        Log.v(TAG, "Write last known app version: " + this.currentAppVersion);
        this.versionStore.write(this.currentAppVersion);
    }

    public final void sendUpdateEvent(Context context) {
        Log.v(TAG, "Sending app update event");
        AnalyticsEvent event = new AnalyticsEvent(context, "info", TAG);
        event.setTimestamp(System.currentTimeMillis());
        event.setEventType(BaseEvent.EventType.DATA);
        event.addExtraParameter("en", "update");
        event.addExtraParameter("vcode", String.valueOf(this.currentAppVersion.getVersionCode()));
        this.eventSender.onEvent(event);
        this.reported = true;
        // Stored after sending, so if version 1 was updated to 2, the next launch reads 2 and
        // reports nothing.
        writeLastVersion();
    }

    public final void maybeSendUpdateEvent(Context context) {
        // For example, a broadcast arriving first sets updatePending, but nothing is sent until
        // onReadyToSendHits sets readyToSend.
        if (!this.reported && this.updatePending && this.readyToSend) {
            sendUpdateEvent(context);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
