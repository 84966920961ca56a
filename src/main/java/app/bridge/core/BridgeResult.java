package app.bridge.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to one bridge request. {@link #url} is the javascript: URL that hands the reply to the
 * page's callback, as callback({"callbackKey": ..., "success": ..., "result": ..., "error": ...}).
 */
public class BridgeResult {
    public final Bridge bridge;
    public final String callback;
    public final JSONObject result;
    public final JSONArray resultArray;
    public final String callbackKey;
    public final boolean success;
    public final BridgeError error;
    public final String url;

    public BridgeResult(Bridge bridge, String callback, JSONObject result, JSONArray resultArray,
                        String callbackKey, boolean success, BridgeError error) {
        this.bridge = bridge;
        this.callback = callback;
        this.result = result;
        this.resultArray = resultArray;
        this.callbackKey = callbackKey;
        this.success = success;
        this.error = error;
        this.url = "javascript:" + callback + "(" + toJson() + ")";
    }

    /**
     * The reply object passed to the callback; the error is sent in its "SEVERITY|ERROR|message"
     * form.
     */
    public JSONObject toJson() {
        JSONObject reply = new JSONObject();
        try {
            reply.put("callbackKey", callbackKey);
            reply.put("success", success);
            reply.put("result", result != null ? result : resultArray);
            reply.put("error", error != null ? error.toString() : null);
        } catch (JSONException e) {
            // only non-finite numbers are rejected, and no value here is a number
        }
        return reply;
    }
}
