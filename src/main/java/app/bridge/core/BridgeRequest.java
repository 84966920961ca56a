/*
 * Parses one bridge message from JSON into its target bridge, method, callback names and string
 * parameters. bridge, method, callback and callbackKey are all required. If any of them is missing
 * or the text is not JSON, bridge is left null and the host replies with a failure. params is
 * optional and becomes an empty map when absent.
 */
package app.bridge.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeRequest {
    public String bridge;
    public String method;
    public String callback;
    public String callbackKey;
    public Map<String, String> params;


    public BridgeRequest(final String json) {
        try {
            JSONObject requestObject;
            requestObject = new JSONObject(json);
            bridge = requestObject.getString("bridge");
            method = requestObject.getString("method");
            callback = requestObject.getString("callback");
            callbackKey = requestObject.getString("callbackKey");
            JSONObject paramsJson = requestObject.optJSONObject("params");
            params = new HashMap<>();
            if (paramsJson != null) {
                Iterator<String> it = paramsJson.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Values are stored as strings, so structured data such as eventParams travels
                    // as JSON text that the target bridge parses again.
                    String value = paramsJson.getString(key);
                    params.put(key, value);
                }
            }
        } catch (JSONException jsonException) {
            // A malformed request names no bridge, so the host answers it with a failure.
            bridge = null;
        }
    }
}
