package webview;

import com.tencent.hybrid.cookie.WebCookie;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lookups by domain, host or URL each return a map from string keys to cookie lists.
 */
public interface CookieStore {

    long getLastUpdateTime();

    HashMap<String, ArrayList<WebCookie>> getDomainCookies(String domain);

    HashMap<String, ArrayList<WebCookie>> getHostCookies(String host);

    boolean putCookie(String url, String name, String value, String domain);

    int getCookieCount();

    HashMap<String, ArrayList<WebCookie>> getCookies(String url);

    HashMap<String, ArrayList<WebCookie>> getSessionCookies(String url);

    boolean isCookieEnabled();

    String getCookieValue(String name);

    /**
     * Whether the page may call the module method through the scheme; every page may unless a
     * store says otherwise.
     */
    default boolean hasPermission(String pageUrl, String scheme, String module, String method) {
        return true;
    }
}
