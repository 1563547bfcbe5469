/*
 * Plugs request interception into the page client. Each interception overload hands the URL to the
 * owning AbsWebView's doInterceptRequest, while page, error and navigation handling come from
 * AbsWebView.AbsWebViewClient.
 */
package app.webview2;

import android.os.Bundle;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import app.webview.WebViewLog;
import webview.WebViewHost;

class InterceptingWebViewClient extends AbsWebView.AbsWebViewClient {

    final AbsWebView absWebView;

    InterceptingWebViewClient(AbsWebView absWebView) {
        // AbsWebViewClient is an inner class, so its constructor needs the owning instance
        // supplied this way.
        absWebView.super();
        this.absWebView = absWebView;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        if (absWebView.isDisabled()) {
            WebViewLog.warn("AbsWebView", "shouldInterceptRequest..return");
            return null;
        }
        WebViewLog.info("AbsWebView", "new shouldInterceptRequest");
        if (webView instanceof WebViewHost) {
            // Only the request URL reaches doInterceptRequest; the method and headers are not
            // passed on.
            return absWebView.doInterceptRequest((WebViewHost) webView, request.getUrl().toString());
        } else {
            WebViewLog.warn("AbsWebView", "shouldInterceptRequest...return, invalid instance");
            return null;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request, Bundle paramBundle) {
        if (absWebView.isDisabled()) {
            WebViewLog.warn("AbsWebView", "shouldInterceptRequest...return");
            return null;
        }
        WebViewLog.info("AbsWebView", "new shouldInterceptRequest");
        if (webView instanceof WebViewHost) {
            return absWebView.doInterceptRequest((WebViewHost) webView, request.getUrl().toString());
        } else {
            WebViewLog.warn("AbsWebView", "shouldInterceptRequest...return, invalid instance");
            return null;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebViewLog.info("AbsWebView", "new shouldInterceptRequest");
        // This overload has no isDisabled check, and it passes the owner's own web view rather
        // than the argument.
        return absWebView.doInterceptRequest(absWebView.webView, url);
    }
}
