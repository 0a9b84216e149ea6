/*
 * Describes one scheduled alarm and turns it into the PendingIntent that AlarmManager needs.
 * getPendingForServiceOrBroadcast copies the stored intent's action and extras onto an explicit
 * intent for the receiver or the service, chosen by the configuration. Custom serialization stores
 * the intent as a URI string after the default fields, so alarms can be persisted and read back.
 */
package com.dralatix.meter.scheduler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dralatix.meter.modules.ActionType;
import com.dralatix.meter.receiver.GemiusAlarmReceiver;
import com.dralatix.meter.service.GemiusService;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.Objects;

import unnamed.AlarmScheduler;

/**
 * An alarm of the scheduler: its reason, the intent it delivers and its time. Equality and order use
 * only the reason and the intent action, never the time, so a delivered alarm matches the stored one.
 */
public class GemiusPendingIntent implements Serializable, Comparable<GemiusPendingIntent> {
    private static final long serialVersionUID = 1L;

    private final ActionType reason;
    // Intent is not Serializable: it is written as its URI.
    private transient Intent intent;
    /**
     * Boxed, so an alarm whose time was never set holds null.
     */
    private Long time;

    public GemiusPendingIntent(Intent intent, ActionType reason) {
        this.intent = intent;
        this.reason = reason;
    }

    public ActionType getReason() {
        return reason;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIntentAction() {
        return intent.getAction();
    }

    public PendingIntent getPendingForServiceOrBroadcast(Context context, SchedulerConfiguration configuration) {
        // With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in extras share
        // one PendingIntent whose extras are replaced by the newest; FLAG_IMMUTABLE keeps its
        // holder from filling in changes.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent target = new Intent(context, configuration.broadcast ? GemiusAlarmReceiver.class : GemiusService.class)
                .setAction(getIntentAction()).replaceExtras(intent.getExtras());
        return configuration.broadcast ? PendingIntent.getBroadcast(context, 0, target, flags)
                : PendingIntent.getService(context, 0, target, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GemiusPendingIntent)) {
            return false;
        }
        return compareTo((GemiusPendingIntent) o) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compareTo uses, so equal alarms land in the same bucket.
        return Objects.hash(reason, getIntentAction());
    }

    @Override
    public int compareTo(GemiusPendingIntent other) {
        // Reasons compare by their declaration order in ActionType; only a tie falls through to
        // the action.
        int result = reason.compareTo(other.reason);
        if (result != 0) {
            return result;
        }
        // String.valueOf turns a null action into the text null instead of throwing.
        return String.valueOf(getIntentAction()).compareTo(String.valueOf(other.getIntentAction()));
    }

    @Override
    public String toString() {
        return "GemiusPendingIntent{reason=" + reason + ", action=" + getIntentAction()
                + ", time=" + AlarmScheduler.formatTime(time) + "}";
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // writeUTF throws if the encoded URI is longer than 65535 bytes.
        out.writeUTF(intent.toUri(0));
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // Reads in the order writeObject wrote: default fields first, then the URI.
            intent = Intent.parseUri(in.readUTF(), 0);
        } catch (URISyntaxException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
