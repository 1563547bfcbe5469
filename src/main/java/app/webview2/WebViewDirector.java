/*
 * Drives a WebEngine through six setup phases numbered 0 to 5: pre-initialisation from intent
 * extras, canGoBack, attach, reset, recycle and clearView. mPhase counts completed phases and
 * persists between calls, so repeated advance calls continue where the last one stopped. Because
 * mPhase only increases, no phase runs twice.
 */
package app.webview2;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import app.webview.WebViewLog;
import app.webview.WebViewManager;
import session.SessionConfig;
import web.shell.WebEngine;
import webinit.WebInitializer;

public class WebViewDirector {
    private WebEngine builder;
    /**
     * Phase durations in milliseconds; phases not yet run stay 0 in the log line.
     */
    private long mBuildWebViewTime = 0;
    private long mBuildLayoutTime = 0;
    private long mComposeViewTime = 0;
    private long mInitWebViewTime = 0;
    private long mPreInitTime = 0;
    /**
     * Index of the next phase to run; it reaches 6 once clearView has run.
     */
    private int mPhase = 0;

    public WebViewDirector(WebEngine builder) {
        this.builder = builder;
        mPhase = 0;
    }

    // Runs the remaining build phases in order, stopping after the target phase, and records each phase's duration.
    public void advance(final Intent intent, final int target) {
        if (builder == null) {
            return;
        }
        // Each block is entered with mPhase equal to its own index, so the mPhase > target test
        // stops after phase number target. With target 2, phases 0 to 2 run and the call returns
        // at phase 3; a negative target runs nothing.
        if (mPhase <= 0) {
            if (mPhase > target) {
                return;
            }
            // Each pre-init step is optional: the plugin engine and the key run only with their
            // boolean extras, and the session only with a non-empty url extra.
            long preInitTime = SystemClock.uptimeMillis();
            if (intent != null && intent.getBooleanExtra("pre_init_webview_plugin", false)) {
                builder.detach();
            }
            if (intent != null && intent.getBooleanExtra("pre_get_key", false)) {
                WebInitializer.getInstance().preGetKey(intent);
            }
            if (intent != null) {
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    WebViewManager.getInstance().getSessionManager().prepareSession(url, new SessionConfig.Builder().build());
                }
            }
            mPreInitTime = SystemClock.uptimeMillis() - preInitTime;
            builder.putExtra("webViewPreInitTime", mPreInitTime);
            mPhase++;
        }
        // Stays true when phase 1 ran in an earlier call, so the check below reacts only to a
        // canGoBack failure within this call.
        boolean buildBaseWebViewSucceed = true;
        if (mPhase <= 1) {
            if (mPhase > target) {
                return;
            }
            long initWebViewTime = SystemClock.uptimeMillis();
            buildBaseWebViewSucceed = builder.canGoBack();
            mInitWebViewTime = SystemClock.uptimeMillis() - initWebViewTime;
            builder.putExtra("initWebViewTime", mInitWebViewTime);
            mPhase++;
        }

        if (mPhase <= 2) {
            if (mPhase > target) {
                return;
            }
            long buildLayoutTime = SystemClock.uptimeMillis();
            builder.attach();
            mBuildLayoutTime = SystemClock.uptimeMillis() - buildLayoutTime;
            builder.putExtra("buildLayoutTime", mBuildLayoutTime);
            mPhase++;
        }

        // After a failed canGoBack, attach still runs; the call then stops with mPhase at 3.
        if (!buildBaseWebViewSucceed) {
            return;
        }

        if (mPhase <= 3) {
            if (mPhase > target) {
                return;
            }
            long composeViewTime = SystemClock.uptimeMillis();
            builder.reset();
            mComposeViewTime = SystemClock.uptimeMillis() - composeViewTime;
            builder.putExtra("composeViewTime", mComposeViewTime);
            mPhase++;
        }

        if (mPhase <= 4) {
            if (mPhase > target) {
                return;
            }
            long buildWebViewTime = SystemClock.uptimeMillis();
            builder.recycle();
            mBuildWebViewTime = SystemClock.uptimeMillis() - buildWebViewTime;
            builder.putExtra("buildWebViewTime", mBuildWebViewTime);
            mPhase++;
        }

        if (mPhase <= 5) {
            if (mPhase > target) {
                return;
            }
            // The page load is not timed.
            builder.clearView();
            mPhase++;
        }

        // Reached only when no phase returned early, including calls made after every phase has
        // run.
        WebViewLog.info("WebViewDirector", "mPreInitTime : " + mPreInitTime + ", mBuildLayoutTime : " + mBuildLayoutTime + ", mInitWebViewTime " + mInitWebViewTime + ", mComposeViewTime " + mComposeViewTime + ", mBuildWebViewTime " + mBuildWebViewTime);
    }
}
