package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * Small helpers of the web container: JS string quoting, URL scheme, log-safe forms of cookies and
 * URLs, the system WebP version and the network type.
 */
public class CookieUtils {

    /** A JS string literal of the text, quotes and control characters escaped. */
    public static String quote(String text) {
        return JSONObject.quote(text);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /** The lower-case scheme of the URL, or null when it has none. */
    public static String getScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int colon = url.indexOf(':');
        if (colon <= 0) {
            return null;
        }
        return url.substring(0, colon).toLowerCase();
    }

    /** The URL without its query and fragment, for logs. */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) end = q;
        int h = url.indexOf('#');
        if (h >= 0 && h < end) end = h;
        return url.substring(0, end);
    }

    public static String describeUrl(String url) {
        return formatUrl(url);
    }

    /** The cookie names only, for logs: "a=1; b=2" gives "a; b". */
    public static String describeCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : cookie.split(";")) {
            int eq = part.indexOf('=');
            if (sb.length() > 0) sb.append("; ");
            sb.append((eq >= 0 ? part.substring(0, eq) : part).trim());
        }
        return sb.toString();
    }

    /** The system WebView's WebP decoder version; every supported release decodes WebP 0.4. */
    public static int[] getSystemWebPVersion() {
        return new int[]{0, 4, 0};
    }

    /** "wifi", "mobile", "ethernet", "other", or "" without a network. */
    public static String getNetWorkTypeString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "wifi";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "mobile";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ethernet";
        return "other";
    }
}
