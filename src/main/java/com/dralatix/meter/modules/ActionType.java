/*
 * Enumerates the kinds of action, some of which carry an Android intent action string. A static
 * block indexes those strings in INTENT_ACTIONS, so fromIntentAction and getAction can map an
 * incoming intent action back to its type. For an unknown string, both return null.
 */
package com.dralatix.meter.modules;

import java.util.HashMap;
import java.util.Map;

public enum ActionType
{
    SendAccessibilityUrlHit,
    SendLastYoutubeHistory("com.gemius.netpanel.action.COLLECT_YOUTUBE_HISTORY"),
    GetOSInformation("com.gemius.netpanel.action.COLLECT_OS_INFO"),
    SendOSInformation,
    SendLocation("com.gemius.netpanel.action.LOCATION_SEND"),
    RefreshCookie("com.gemius.netpanel.action.REFRESH_COOKIE"),
    Contest,
    UpdateSurvey,
    CheckRuntimeApps("com.gemius.netpanel.action.COLLECT_RUNTIME"),
    SendRuntimeApps("com.gemius.netpanel.action.SEND_RUNTIME"),
    SendForegroundApp("com.gemius.netpanel.action.SEND_FOREGROUND_APP"),
    SendClientData,
    AskForUsageStats,
    StatisticsGathering,
    StatisticsSend("com.gemius.netpanel.action.STATISTICS_SEND"),
    Approvals,
    CheckPermissions("com.gemius.netpanel.ACTION_CHECK_PERSMISSIONS");

    private String mIntentAction;

    /**
     * Returns a fresh array on each call, listing the same seventeen constants in the same order
     * as values().
     */
    public static ActionType[] getAllActions()
    {
        return new ActionType[]{
            SendAccessibilityUrlHit,
            SendLastYoutubeHistory,
            GetOSInformation,
            SendOSInformation,
            SendLocation,
            RefreshCookie,
            Contest,
            UpdateSurvey,
            CheckRuntimeApps,
            SendRuntimeApps,
            SendForegroundApp,
            SendClientData,
            AskForUsageStats,
            StatisticsGathering,
            StatisticsSend,
            Approvals,
            CheckPermissions,
        };
    }

    ActionType()
    {
        this(null);
    }

    ActionType(String intentAction)
    {
        mIntentAction = intentAction;
    }

    /**
     * This field is initialized before the static block below runs, so the map already exists when
     * the block fills it. Constants without an intent action are left out of the map.
     */
    private static final Map<String, ActionType> INTENT_ACTIONS = new HashMap<>();

    static
    {
        ActionType[] actions = values();
        for (ActionType action : actions)
        {
            String intentAction = action.getIntentAction();
            if (intentAction != null)
            {
                INTENT_ACTIONS.put(intentAction, action);
            }
        }
    }

    public static ActionType fromIntentAction(String intentAction)
    {
        return INTENT_ACTIONS.get(intentAction);
    }

    public static Action getAction(String intentAction)
    {
        ActionType result = fromIntentAction(intentAction);
        // Wraps the type in a new Action stamped with the current time, or returns null for a null
        // or unmatched string.
        return result == null ? null : new Action(result);
    }

    public String getIntentAction()
    {
        return mIntentAction;
    }

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder("[");
        result.append(super.toString());

        if (mIntentAction != null)
        {
            result.append(" | ");
            String action = mIntentAction;
            // Keeps only the text after the last dot, so RefreshCookie prints as [RefreshCookie |
            // REFRESH_COOKIE], while Contest, which has no intent action, prints as [Contest].
            result.append(action.substring(action.lastIndexOf('.') + 1));
        }

        result.append(']');
        return result.toString();
    }
}
