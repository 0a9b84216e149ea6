/*
 * An Action that also carries an Intent, which the inherited equals, hashCode and parcel writing
 * all ignore.
 */
package com.dralatix.meter.modules.client;

import android.content.Intent;

import com.dralatix.meter.modules.Action;
import com.dralatix.meter.modules.ActionType;

public class ClientAction extends Action
{
    public final Intent intent;

    public ClientAction(ActionType actionType, Intent intent)
    {
        super(actionType);
        this.intent = intent;
    }
}
