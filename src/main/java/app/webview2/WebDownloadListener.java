package app.webview2;

import com.tencent.smtt.sdk.DownloadListener;

import app.hybrid.HybridAccessor;
import app.webview.WebViewLog;

/**
 * Hands every download to the host downloader together with the owner's current webView.
 */
class WebDownloadListener implements DownloadListener {

    final AbsWebView absWebView;

    WebDownloadListener(AbsWebView absWebView) {
        this.absWebView = absWebView;
    }

    @Override
    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
        WebViewLog.info("AbsWebView", "AbsWebView initWebView start download webview");
        // The owner's webView field is read when the download starts, not when the listener was
        // created.
        HybridAccessor.getDownloadListener().saveRecord(absWebView.webView, url, s1, s2, s3, l);
    }
}
