/*
 * Values a host supplies: token, current URL, user agent, debug flag and per-URL allow check.
 */
package webview;

public interface HostInfo {

    String getToken();

    boolean isAllowedHost(String url);

    String getCurrentUrl();

    boolean isDebugMode();

    String getUserAgent();
}
