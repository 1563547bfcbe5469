package webinit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.smtt.sdk.QbSdk;

import app.webview.WebViewManager;

/**
 * Work done before a web page is built: the X5 core pre-init, and the page's stored cookies set
 * ahead of its load.
 */
public class WebInitializer {
    private static final WebInitializer INSTANCE = new WebInitializer();

    public static WebInitializer getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context, QbSdk.PreInitCallback callback) {
        QbSdk.preInit(context.getApplicationContext(), callback);
    }

    public void preGetKey(Intent intent) {
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            WebViewManager.getInstance().applyCookiesFromStore(url);
        }
    }
}
