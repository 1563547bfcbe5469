/*
 * Wraps a non-Application context in a weak reference, and does the same for a host view passed to
 * bindView. An Application context is rejected with InvalidParameterException, and a null view is
 * ignored.
 */
package plugin;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

import webview.WebViewHost;

public class JsContextHolder {

    public JsContextHolder(Context context) {
        if (context instanceof Application) {
            throw new InvalidParameterException("do not use Application context!");
        }
        WeakReference<Context> contextRef = new WeakReference<Context>(context);
    }

    public void bindView(WebViewHost view) {
        if (view == null) return;
        WeakReference<WebViewHost> hybridViewRef = new WeakReference<WebViewHost>(view);
    }

}
