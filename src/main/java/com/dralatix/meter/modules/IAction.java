/*
 * Lets an action be written to a Parcel and report its ActionType.
 */
package com.dralatix.meter.modules;

import android.os.Parcelable;

public interface IAction extends Parcelable
{
    ActionType getActionType();
}
