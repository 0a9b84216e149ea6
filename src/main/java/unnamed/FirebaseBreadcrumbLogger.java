/*
 * Turns analytics events into breadcrumb strings. After a sink is registered, each event is
 * written as JSON holding its name and parameters, prefixed with "$A$:", and passed to the sink.
 * Events that arrive before registration are dropped, and events that fail to serialize are only
 * logged.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseBreadcrumbLogger implements AnalyticsEventListener, BreadcrumbProvider {

    public MessageSink receiver;

    @Override
    public void register(MessageSink receiver) {
        this.receiver = receiver;
        CrashLogger.getInstance().debug("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    @Override
    public void onEvent(String name, Bundle parameters) {
        MessageSink receiver = this.receiver;
        if (receiver != null) {
            try {
                receiver.accept("$A$:" + toJsonString(name, parameters));
            } catch (JSONException jSONException) {
                CrashLogger.getInstance().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    public static String toJsonString(String name, Bundle bundle) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            // Each bundle value is put into the JSON object as it is, keyed by its bundle key.
            parameters.put(key, bundle.get(key));
        }
        jsonObject.put("name", name);
        jsonObject.put("parameters", parameters);
        return jsonObject.toString();
    }
}
