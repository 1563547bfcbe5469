/*
 * Hands every download started in the web view to HybridAccessor's download listener. It passes
 * the URL, agent, disposition, MIME type and length, together with the owner's web view.
 */
package app.webview2;

import com.tencent.smtt.sdk.DownloadListener;

import app.hybrid.HybridAccessor;
import app.webview.WebViewLog;

class WebDownloadListener implements DownloadListener {

    final AbsWebView absWebView;

    WebDownloadListener(AbsWebView absWebView) {
        this.absWebView = absWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        WebViewLog.info("AbsWebView", "AbsWebView initWebView start download webview");
        HybridAccessor.getDownloadListener().saveRecord(absWebView.webView, url, userAgent, contentDisposition, mimeType, contentLength);
    }
}
