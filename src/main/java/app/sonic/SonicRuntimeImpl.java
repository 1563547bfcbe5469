/*
 * Implements the runtime hooks of j_2 by delegating to app services. Cookie values, update time,
 * user agent, token presence and host checks come from HybridAccessor, log calls go to WebViewLog,
 * tasks are posted to HybridAccessor's executor, and cookies are written through the imported
 * CookieManager.
 */
package app.sonic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.hybrid.HybridAccessor;
import app.webview.WebViewLog;

import te.j_2;
import te.n_2;

public class SonicRuntimeImpl extends j_2 {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public Object a(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        return new WebResourceResponse(mimeType, encoding, data);
    }

    @Override
    public String c(String key) {
        return HybridAccessor.getCookieHandler().getCookieValue(key);
    }

    @Override
    public String d() {
        // The last update time is returned as its decimal string form.
        return String.valueOf(HybridAccessor.getCookieHandler().getLastUpdateTime());
    }

    @Override
    public String k() {
        return HybridAccessor.getUrlChecker().getUserAgent();
    }

    @Override
    public boolean l() {
        // True only when the token is neither null nor empty.
        return !TextUtils.isEmpty(HybridAccessor.getUrlChecker().getToken());
    }

    @Override
    public boolean m(String url) {
        return HybridAccessor.getUrlChecker().isAllowedHost(url);
    }

    @Override
    public void n(String tag, int level, String message) {
        // Debug, info and error map to the matching WebViewLog calls; every other level, including
        // verbose and assert, is logged as a warning.
        switch (level) {
            case Log.DEBUG:
                WebViewLog.debug(tag, message);
                break;

            case Log.INFO:
                WebViewLog.info(tag, message);
                break;

            case Log.ERROR:
                WebViewLog.error(tag, message);
                break;

            default:
                WebViewLog.warn(tag, message);
        }
    }

    @Override
    public void p(n_2 sessionClient, String tag, int event) {
        // Logs only the event number, at error level, and only when the tag is non-empty; the tag
        // itself is not written.
        if (!TextUtils.isEmpty(tag)) {
            n("SonicImpl_Runtime", Log.ERROR, event + "");
        }
    }

    @Override
    public void s(final Runnable task, long delay) {
        // Any non-zero delay, negative included, is handed to q; both paths post the task to the
        // executor with a 5 ms delay.
        if (0L != delay) {
            q(new Runnable() {
                @Override
                public void run() {
                    HybridAccessor.getExecutor().postDelayed(task, 5);
                }
            }, delay);
        } else {
            HybridAccessor.getExecutor().postDelayed(task, 5);
        }
    }

    @Override
    public boolean t(String url, List<String> cookies) {
        // An empty URL or a null list returns false without touching cookie storage; an empty list
        // still proceeds.
        if (TextUtils.isEmpty(url) || cookies == null) {
            return false;
        }
        Map<String, String[]> data = new HashMap<String, String[]>();
        data.put(url, cookies.toArray(new String[cookies.size()]));
        try {
            // The sync manager is created with b()'s context before getInstance is called, and
            // sync runs after the cookies for the single URL entry are set.
            CookieSyncManager.createInstance(b());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookies(data);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // Any exception is logged at error level and reported as false.
            n("SonicImpl_Runtime", Log.ERROR, "setCookie error:" + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void v(CharSequence text, int duration) {
        Toast.makeText(b(), text, duration).show();
    }

}
