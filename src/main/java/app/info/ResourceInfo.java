/*
 * Holds one resource's url, needFeature and size, and emits them with the app id as a one-element
 * "resources" JSON array.
 */
package app.info;

import org.json.JSONArray;
import org.json.JSONObject;

import appenv.AppEnv;

public class ResourceInfo {

    public String url;
    public int needFeature;
    public long size;
    
    public ResourceInfo() {
    }
    
    /**
     * 转换为Json
     */
    public Object toJson() {
        Object jsonObj = new JSONObject();
        // Any exception is swallowed, so a failed put returns this object without a "resources"
        // key.
        try {
            JSONArray resourceArray = new JSONArray();
            JSONObject resourcewrap = new JSONObject();
            resourcewrap.put("appid", AppEnv.getAppId());
            resourcewrap.put("url", url);
            resourcewrap.put("needFeature", needFeature);
            resourcewrap.put("size", size);
            resourceArray.put(resourcewrap);
            ((JSONObject) jsonObj).put("resources", resourceArray);
        } catch (Exception e) {
        }
        return jsonObj;
    }
}
