/*
 * Operations a web page engine exposes: lifecycle calls named after the Android Activity
 * callbacks, loading and navigation, listener and host wiring, and putExtra and setPriority, which
 * return a WebEngine so that calls can be chained.
 */
package web.shell;

import android.annotation.TargetApi;
import android.os.Build;

import webview.ProxyUtils.BaseProxy;
import webview.ProxyUtils.BusinessProxy;
import webview.WebViewHost;

public interface WebEngine {
    boolean isActive();

    void detach();

    void attach();

    WebEngine putExtra(String key, long value);

    void setPageListener(BusinessProxy pageListener);

    void clearView();

    void setErrorListener(BaseProxy errorListener);

    void reset();

    WebViewHost getWebView();

    void loadUrl(String url);

    void setHost(HostHolder host);

    void onCreate();

    void onDestroy();

    void onPause();

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void onResume();

    void onStart();

    void onStop();

    boolean canGoBack();

    void reload();

    WebEngine setPriority(int priority);

    void setEngineListener(EngineListener listener);

    void recycle();
}
