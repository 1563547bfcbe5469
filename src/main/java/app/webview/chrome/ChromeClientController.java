package app.webview.chrome;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The chrome client of AbsWebView; release is called when the page is destroyed.
 */
public class ChromeClientController extends WebChromeClient {
    public void release() {
    }
}
