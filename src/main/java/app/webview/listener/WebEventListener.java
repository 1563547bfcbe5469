/*
 * Callbacks a web view host passes on to the screen that shows it. They cover URL override
 * decisions, page start and finish, load and HTTP errors, and progress. They also cover title and
 * icon updates and file chooser requests. shouldOverrideUrlLoading and onShowFileChooser return
 * the listener's decision. onSslError has an empty default, so implementers may leave it out.
 */
package app.webview.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import webview.WebViewHost;

/**
 * Page events of a web view for the screen that shows it.
 */
public interface WebEventListener {
    boolean shouldOverrideUrlLoading(WebViewHost webView, String url);

    void onPageStarted(WebViewHost webView, String url, Bitmap favicon);

    void onPageFinished(WebViewHost webView, String url);

    void onReceivedError(WebViewHost webView, int errorCode, String description, String failingUrl);

    void onReceivedHttpError(WebViewHost webView, WebResourceRequest request, WebResourceResponse errorResponse);

    void onProgressChanged(WebViewHost webView, int newProgress);

    void onLoadProgress(WebViewHost webView, int newProgress);

    void onReceivedTitle(WebViewHost webView, String title);

    void onReceivedIcon(WebViewHost webView, String url, Bitmap icon);

    /**
     * The single-Uri chooser form takes no WebViewHost, unlike the Uri[] form in
     * onShowFileChooser.
     */
    void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture);

    boolean onShowFileChooser(WebViewHost webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params);

    default void onSslError(WebViewHost webView, int errorCode) {
    }
}
