/*
 * Initialises the Flutter web-view registry with this app's providers and subscribes to login
 * events. On "login" and "logout" events it notifies every registered web view. The work is handed
 * to `ThreadHelper` rather than run on the step's calling thread. Any exception during setup is
 * logged and swallowed, which leaves web views uninitialised and login events unobserved.
 */
package com.synerio.android.app.startup.step

import androidx.lifecycle.Observer
import com.synerio.android.app.account.LoginEvent
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.webview.ReportEvent
import com.synerio.android.helper.webview.WebCookieProvider
import com.synerio.android.helper.webview.WebViewClientProvider
import com.synerio.android.helper.webview.WebViewDownloader
import com.synerio.android.helper.webview.WebViewEnvironment
import com.synerio.android.helper.webview.WebViewExecutor
import com.synerio.android.helper.webview.WebViewHandlerProvider
import com.synerio.android.helper.webview.WebViewPluginProvider
import com.tencent.tcomponent.log.GLog
import com.tencent.tencent_flutter_webview.FlutterWebViewRegistry
import app.core.AppConfig
import eventbus.EventBus
import app.threadpool.ThreadHelper

class WebViewStep : Step() {

    private fun initWebView() {
        try {
            GLog.i("StartupDirector.Step", "doStep")
            FlutterWebViewRegistry.instance.init(
                AppUtil.getBaseApplication(),
                "com.synerio.android.app.BaseApplication",
                WebViewEnvironment(),
                WebViewExecutor(),
                ReportEvent(),
                WebViewDownloader,
                WebCookieProvider(),
                WebViewPluginProvider(),
                WebViewHandlerProvider(),
                WebViewClientProvider(),
                AppConfig.instance.isDebug
            )

            // The subscription is made only after the registry init succeeds. If init throws, the
            // observer is never attached.
            EventBus.with<LoginEvent>(
                "login_event",
                LoginEvent::class.java
            ).observe(loginObserver)
        } catch (e: Exception) {
            GLog.e("StartupDirector.Step", "initWebView error $e")
        }
    }

    /**
     * Built when the step object is constructed, so it is already set by the time `initWebView`
     * runs on the worker thread.
     */
    private val loginObserver: Observer<LoginEvent> = Observer { onLoginEvent(it) }

    private fun onLoginEvent(event: LoginEvent) {
        GLog.i("WebViewBuilder", "loginEventType = " + event.eventType + ", result = " + event.result)

        // A null `eventType`, or any value other than "login" or "logout", is logged and otherwise
        // ignored.
        event.eventType?.let { eventType ->
            when(eventType) {
                "login" -> onLogin(event.result)
                "logout" -> onLogout()
            }
        }
    }

    private fun onLogin(result: Int) {
        FlutterWebViewRegistry.instance.getWebViews().forEach { flutterWebView ->
            if (result == 0) {
                flutterWebView.builder.notifyLoginSuccess()
            } else {
                flutterWebView.builder.notifyLoginFailed()
            }
        }
    }

    private fun onLogout() {
        FlutterWebViewRegistry.instance.getWebViews().forEach { flutterWebView ->
            flutterWebView.builder.notifyLogout()
        }
    }

    override fun performStep() {
        // Initialisation is deferred to a `ThreadHelper` thread, so `performStep` returns before
        // the registry is ready.
        ThreadHelper.runOnThread(Runnable {  initWebView() }, 8, null, true)
    }
}
