/*
 * Rewrites page URLs whose host is in a fixed table so they point at one target host, appending a
 * _fst_id query parameter that carries the app id and upgrading http to https. getPluginName and
 * getPluginValue act only while isEnabled returns true; otherwise the name is empty and URLs pass
 * through unchanged.
 */
package web.shell;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.hybrid.HybridLog;
import webview.PluginInfo;

public class UrlRewriter implements PluginInfo {
    /**
     * Maps source host to target host; hosts match only as exact keys, so unlisted subdomains are
     * left alone.
     */
    private HashMap<String, String> hostMap = new HashMap<>();
    private String appId = "2577";
    private boolean enabled = false;

    public UrlRewriter() {
        new ArrayList<>();
        hostMap.put("cdn.portal.example", "fastest.portal.example");
        hostMap.put("portal.example", "fastest.portal.example");
        hostMap.put("m.portal.example", "fastest.portal.example");
        hostMap.put("test.portal.example", "fastest.portal.example");
        hostMap.put("dev.portal.example", "fastest.portal.example");
        hostMap.put("ready.portal.example", "fastest.portal.example");
        hostMap.put("helper.portal.example", "fastest.portal.example");
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getPluginName() {
        return isEnabled() ? appId : "";
    }

    @Override
    public String getPluginValue(String orginalUrl) {
        if (!TextUtils.isEmpty(orginalUrl) && isEnabled()) {
            try {
                Uri uri = Uri.parse(orginalUrl);
                String newHost = hostMap.get(uri.getHost());
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(newHost)) {
                    // Replacing the whole authority also drops any port or user info from the
                    // original.
                    Uri.Builder uriBuilder = uri.buildUpon().authority(newHost).appendQueryParameter("_fst_id", appId);
                    // Only plain http is upgraded; any other scheme is kept as it was.
                    if (TextUtils.equals(scheme, "http")) {
                        uriBuilder.scheme("https");
                    }
                    return uriBuilder.build().toString();
                }
            } catch (Exception e) {
                HybridLog.logError("TestEnvImpl", "change url error:" + e.toString());
            }
        }
        return orginalUrl;
    }
}
