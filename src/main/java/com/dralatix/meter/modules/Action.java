/*
 * A parcelable record of one action: its ActionType, a request code and the time it was created.
 * CREATOR rebuilds an Action through the Parcel constructor, which must read the fields in the
 * same order that writeToParcel writes them.
 */
package com.dralatix.meter.modules;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AlarmScheduler;

public class Action implements IAction
{
    public static final Creator<Action> CREATOR = new Creator<Action>()
    {
        @Override
        public Action createFromParcel(Parcel source)
        {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size)
        {
            return new Action[size];
        }
    };

    public ActionType actionType;
    /**
     * The ActionType constructor leaves this at 0; callers set it directly because the field is
     * public.
     */
    public int requestCode;
    public long time;

    public Action(ActionType actionType)
    {
        // Stores the creation time in milliseconds, so two actions of the same type made in the
        // same millisecond with equal request codes compare equal.
        time = System.currentTimeMillis();
        this.actionType = actionType;
    }

    @Override
    public ActionType getActionType()
    {
        return actionType;
    }

    public long getTime()
    {
        return time;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof Action))
        {
            return false;
        }

        Action action = (Action) o;

        return time == action.time && requestCode == action.requestCode && actionType == action.actionType;
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit time into 32 bits by XORing its high and low halves, which is the same
        // mix Long.hashCode uses.
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + (actionType != null ? actionType.hashCode() : 0);
        result = 31 * result + requestCode;
        return result;
    }

    @Override
    public String toString()
    {

        StringBuilder builder = new StringBuilder();
        builder.append("Action{");
        builder.append("actionType=").append(actionType);
        builder.append(", requestCode=").append(requestCode);
        builder.append(", time=").append(AlarmScheduler.formatTime(getTime()));
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue tags the enum so that readValue can restore it; the order of type, time and
        // request code must match the Parcel constructor.
        dest.writeValue(this.actionType);
        dest.writeLong(this.time);
        dest.writeInt(this.requestCode);
    }

    public Action(Parcel in)
    {
        this.actionType = (ActionType) in.readValue(ActionType.class.getClassLoader());
        this.time = in.readLong();
        this.requestCode = in.readInt();
    }
}
