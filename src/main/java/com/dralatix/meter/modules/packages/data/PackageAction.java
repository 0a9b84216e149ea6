/*
 * Carries a package event through Android's Parcel mechanism: an Intent plus a timestamp, an id
 * and a sent flag, stacked on top of whatever the Action superclass writes. The parcel constructor
 * and writeToParcel must handle fields in the same order: superclass first, then timestamp, id,
 * sent byte and intent. equals and hashCode use the same four fields of this class and ignore
 * superclass state, so equal actions hash alike. toString builds a log line that adds the intent's
 * action and package only when an intent is present.
 */
package com.dralatix.meter.modules.packages.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralatix.meter.modules.Action;
import com.dralatix.meter.modules.packages.PackageMonitor;

/**
 * Action representing a package event.
 */
public class PackageAction extends Action {

    /**
     * Android's Parcel looks this factory up by the name CREATOR to rebuild instances; it simply
     * delegates to the parcel constructor.
     */
    public static final Parcelable.Creator<PackageAction> CREATOR = new Parcelable.Creator<PackageAction>() {
        @Override
        public PackageAction createFromParcel(Parcel parcel) {
            return new PackageAction(parcel);
        }

        @Override
        public PackageAction[] newArray(int i) {
            return new PackageAction[i];
        }
    };

    //Timestamp of the action
    public final long timestamp;
    public final int id;
    public final boolean sent;
    public Intent intent;

    /**
     * Restores a {@link PackageAction} from the given parcel.
     *
     * @param parcel parcel holding the action's fields
     */
    public PackageAction(Parcel parcel) {
        // Superclass fields are read first to match writeToParcel; any other order would shift
        // every later read onto the wrong bytes.
        super(parcel);
        timestamp = parcel.readLong();
        id = parcel.readInt();
        // The boolean travels as one byte: 0 means false, any other value true.
        sent = parcel.readByte() != 0;
        // Passing Intent's class loader lets the nested parcelable be instantiated; the value read
        // back may be null.
        intent = (Intent) parcel.readValue(Intent.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PackageAction)) return false;

        PackageAction that = (PackageAction) o;

        if (timestamp != that.timestamp) return false;
        if (id != that.id) return false;
        if (sent != that.sent) return false;
        // A null intent equals only another null intent.
        return intent != null ? intent.equals(that.intent) : that.intent == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves, e.g. 2^32 + 5
        // gives 1 XOR 5 = 4.
        int result = (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + id;
        result = 31 * result + (sent ? 1 : 0);
        result = 31 * result + (intent != null ? intent.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PackageAction: ");
        builder.append("id: ").append(id).append(" ");
        if (intent != null) {
            builder.append(intent.getAction())
                    .append(" pkg: ")
                    .append(PackageMonitor.getPackageFromIntent(intent));
        }
        builder.append(" at ts: ")
                .append(timestamp)
                .append(" will be sent - ").append(sent);
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeLong(timestamp);
        parcel.writeInt(id);
        // Writes 1 or 0 to match the byte test in the parcel constructor.
        parcel.writeByte((byte) (sent ? 1 : 0));
        parcel.writeValue(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
