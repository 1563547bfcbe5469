/*
 * Offers the X5 web view calls on top of the system engine. Loading, history, script and lifecycle
 * calls go to the inner system view. Two private forwarders are set on that view once, in the
 * constructor, and pass its page and chrome callbacks to whatever X5 clients are set later; while
 * no client is set, the forwarders answer as if the view had no client.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

/**
 * Stand-in for the X5 (TBS) browser engine's WebView, the maker's SDK that no registry serves.
 * Plain: a FrameLayout around the system android.webkit.WebView that does the loading; the system
 * view's client callbacks are handed to the X5 clients with this view as their argument. There is
 * no X5 core, so getX5WebViewExtension() is null, as on a device that runs the system core.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView mSysWebView;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private WebViewCallbackClient callbackClient;

    public WebView(Context context) {
        super(context);
        mSysWebView = new android.webkit.WebView(context);
        addView(mSysWebView, new ViewGroup.LayoutParams(-1, -1));
        settings = new WebSettings(mSysWebView.getSettings());
        mSysWebView.setWebViewClient(new SystemClient());
        mSysWebView.setWebChromeClient(new SystemChromeClient());
    }

    /** The view that shows the page: the system web view. */
    public View getView() {
        return mSysWebView;
    }

    public static int getTbsSDKVersion(Context context) {
        return QbSdk.TBS_SDK_VERSION;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public Object getWebViewClientExtension() {
        return null;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
    }

    public void setWebViewCallbackClient(WebViewCallbackClient client) {
        this.callbackClient = client;
    }

    public void setDownloadListener(final DownloadListener listener) {
        mSysWebView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, length);
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        mSysWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mSysWebView.removeJavascriptInterface(name);
    }

    public void loadUrl(String url) {
        mSysWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        mSysWebView.loadUrl(url, headers);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mSysWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mSysWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        mSysWebView.evaluateJavascript(script, callback == null ? null : new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveValue(value);
            }
        });
    }

    public String getUrl() {
        return mSysWebView.getUrl();
    }

    public String getTitle() {
        return mSysWebView.getTitle();
    }

    public boolean canGoBack() {
        return mSysWebView.canGoBack();
    }

    public boolean canGoForward() {
        return mSysWebView.canGoForward();
    }

    public void goBack() {
        mSysWebView.goBack();
    }

    public void goForward() {
        mSysWebView.goForward();
    }

    public void reload() {
        mSysWebView.reload();
    }

    public void stopLoading() {
        mSysWebView.stopLoading();
    }

    public void clearView() {
        mSysWebView.clearView();
    }

    public void clearHistory() {
        mSysWebView.clearHistory();
    }

    public void onPause() {
        mSysWebView.onPause();
    }

    public void onResume() {
        mSysWebView.onResume();
    }

    public void destroy() {
        removeAllViews();
        mSysWebView.destroy();
    }

    // Touch and scroll go to the callback client when one is set; the super_ methods are the
    // FrameLayout's own handling that the client calls back into.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return callbackClient != null ? callbackClient.dispatchTouchEvent(ev, this) : super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return callbackClient != null ? callbackClient.onInterceptTouchEvent(ev, this) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return callbackClient != null ? callbackClient.onTouchEvent(ev, this) : super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (callbackClient != null) {
            callbackClient.computeScroll(this);
        } else {
            super.computeScroll();
        }
    }

    /**
     * Page scrolling happens inside the system view, not in this frame. So this fires only when
     * the frame itself is scrolled, and a callback client does not see page scrolls here as it
     * would on the X5 view.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (callbackClient != null) {
            callbackClient.onScrollChanged(l, t, oldl, oldt, this);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public boolean super_dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean super_onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean super_onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void super_computeScroll() {
        super.computeScroll();
    }

    public void super_onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void super_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                      int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /** Hands the system view's page callbacks to the X5 client. */
    private class SystemClient extends android.webkit.WebViewClient {
        /**
         * Only these page callbacks reach the X5 client. Its onReceivedHttpAuthRequest is never
         * called here, unlike with the X5 engine, so an auth challenge gets the system client's
         * default, which cancels it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (webViewClient != null) webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (webViewClient != null) webViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            if (webViewClient != null) webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, final WebResourceError error) {
            if (webViewClient == null) return;
            webViewClient.onReceivedError(WebView.this, X5Types.request(request),
                    new com.tencent.smtt.export.external.interfaces.WebResourceError() {
                        @Override
                        public int getErrorCode() {
                            return error.getErrorCode();
                        }

                        @Override
                        public CharSequence getDescription() {
                            return error.getDescription();
                        }
                    });
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, android.webkit.WebResourceResponse response) {
            if (webViewClient != null) {
                webViewClient.onReceivedHttpError(WebView.this, X5Types.request(request), X5Types.response(response));
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, final SslError error) {
            if (webViewClient == null) {
                handler.cancel();
                return;
            }
            webViewClient.onReceivedSslError(WebView.this, new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new com.tencent.smtt.export.external.interfaces.SslError() {
                @Override
                public android.net.http.SslCertificate getCertificate() {
                    return error.getCertificate();
                }

                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }
            });
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
            if (webViewClient == null) return null;
            WebResourceResponse response = webViewClient.shouldInterceptRequest(WebView.this, X5Types.request(request));
            return response == null ? null : response.toSystem();
        }
    }

    /** Hands the system view's chrome callbacks to the X5 chrome client. */
    private class SystemChromeClient extends android.webkit.WebChromeClient {
        /**
         * Only progress, title, icon, custom view and file chooser reach the X5 chrome client. Its
         * other callbacks, such as JavaScript dialogs and console messages, are not called by this
         * stub, unlike the X5 engine, so the system defaults apply.
         */
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (webChromeClient != null) webChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (webChromeClient != null) webChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
            if (webChromeClient != null) webChromeClient.onReceivedIcon(WebView.this, icon);
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            if (webChromeClient != null) webChromeClient.onShowCustomView(view, callback::onCustomViewHidden);
        }

        @Override
        public void onHideCustomView() {
            if (webChromeClient != null) webChromeClient.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, final android.webkit.ValueCallback<android.net.Uri[]> callback,
                                         final FileChooserParams params) {
            if (webChromeClient == null) return false;
            return webChromeClient.onShowFileChooser(WebView.this, callback::onReceiveValue, new WebChromeClient.FileChooserParams() {
                @Override
                public int getMode() {
                    return params.getMode();
                }

                @Override
                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }

                @Override
                public boolean isCaptureEnabled() {
                    return params.isCaptureEnabled();
                }
            });
        }
    }
}
