/*
 * Bridges an l_2 session to a CustomWebView. The constructor registers the client with the
 * session, bindWebView links the client and view in both directions, and the session's load
 * requests are forwarded to the view while it is still reachable.
 */
package app.sonic;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.webview.WebViewLog;

import te.l_2;
import te.n_2;

import webview2.CustomWebView;

public class SonicSessionClientImpl extends n_2 {

    private final l_2 session;
    /**
     * Weak so the client does not keep the view alive; loads become no-ops once the view is
     * collected, was never bound, or destroy has run.
     */
    private WeakReference<CustomWebView> sessionRef;

    public SonicSessionClientImpl(l_2 session) {
        this.session = session;
        session.d(this);
    }

    @Override
    public void b(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        WebViewLog.debug("SonicImpl_Client", "loadDataWithBaseUrlAndHeader baseUrl=" + baseUrl + " historyUrl=" + historyUrl);
        CustomWebView webView = (null != sessionRef) ? sessionRef.get() : null;
        if (null != webView) {
            webView.loadDataWithHeaders(baseUrl, data, mimeType, encoding, historyUrl, headers);
        }
    }

    @Override
    public void c(String url, Bundle extraData) {
        WebViewLog.debug("SonicImpl_Client", "loadUrl url=" + url);
        CustomWebView webView = (null != sessionRef) ? sessionRef.get() : null;
        if (null != webView) {
            webView.loadUrlDirect(url);
        }
    }

    public void bindWebView(CustomWebView webView) {
        // A null view is ignored, leaving any earlier binding in place.
        if (null != webView) {
            webView.setSonicSessionClient(this);
            sessionRef = new WeakReference<CustomWebView>(webView);
        }
    }

    public void destroy() {
        // Calls i() on the session before dropping the view reference, so later load requests do
        // nothing.
        session.i();
        sessionRef = null;
    }

    public l_2 getSession() {
        return session;
    }

}
