// Stand-in for the audience SDK's BaseEvent (the maker's SDK is not used). send() records the hit
// (host and identifier from AudienceConfig, the panelist from NetpanelConfig, the event's parameters)
// in a list and logs it; there is no network.
package com.gemius.sdk.audience;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseEvent {
    public enum EventType { DATA }

    /** Every hit sent so far, oldest first. */
    public static final List<Map<String, String>> sentHits = new ArrayList<>();

    protected final Context context;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private EventType eventType;
    private long timestamp;

    public BaseEvent(Context context) {
        this.context = context;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void addExtraParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void send() {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("host", AudienceConfig.getSingleton().getHitCollectorHost());
        hit.put("id", AudienceConfig.getSingleton().getScriptIdentifier());
        hit.put("uid", NetpanelConfig.getSingleton().getNetPanelUID());
        hit.put("et", String.valueOf(eventType));
        hit.put("ts", String.valueOf(timestamp));
        hit.putAll(parameters);
        synchronized (sentHits) {
            sentHits.add(hit);
        }
        Log.i("AudienceSdk", "hit " + hit);
    }
}
