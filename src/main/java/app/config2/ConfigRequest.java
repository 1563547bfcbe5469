/*
 * Loads the config URL from ConfigStore, passes it to the inherited b, and parses a non-empty byte
 * result as a JSON object, returning null otherwise.
 */
package app.config2;

import app.util2.ConfigStore;

import org.json.JSONObject;

import util.DataUtils;

public class ConfigRequest extends com.tencent.halley.common.platform.handlers.common.a_2 {
    @Override
    public int a() {
        return 1;
    }

    public ConfigRequest(String name) {
        super(name);
    }

    public JSONObject fetchConfig() throws Exception {
        ConfigStore.ensureLoaded();
        byte[] resp = b(ConfigStore.getConfigUrl());
        if (!DataUtils.isEmpty(resp)) {
            // Decodes with the platform default charset; text that is not valid JSON throws
            // JSONException to the caller.
            String text = new String(resp);
            return new JSONObject(text);
        }
        return null;
    }
}
