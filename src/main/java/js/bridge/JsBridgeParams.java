package js.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parsed jsbridge request: module, method, decoded args, callback id (-1 when absent) and the
 * raw URL.
 */
public class JsBridgeParams extends JsRequest {
    public String module;
    public String method;
    public String[] args;
    public long callbackId;
    public String url;

    public JsBridgeParams() {
        module = "";
        method = "";
        callbackId = -1;
        url = "";
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getModule() {
        return module;
    }

    /**
     * Returns an empty JSONObject when args is null or empty or the first argument is not valid
     * JSON, so it never returns null.
     */
    public JSONObject getArgsObject() {
        try {
            if (args != null && args.length > 0) {
                return new JSONObject(args[0]);
            } else {
                return new JSONObject();
            }
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
