/*
 * Supplies the engine that ForwardingEngine builds for FlutterWebViewBuilder. create hands the
 * context, intent and handler provider to WebViewBuilder.createBuilder and does not pass on the
 * priority.
 */
package com.tencent.tencent_flutter_webview

import android.content.Context
import android.content.Intent
import app.webview2.WebViewBuilder
import js.bridge.HandlerProvider
import web.shell.EngineFactory
import web.shell.WebEngine

internal object WebViewBuilderFactory : EngineFactory {
    override fun create(
        context: Context,
        intent: Intent,
        parserFactory: HandlerProvider?,
        priority: Int
    ): WebEngine {
        return WebViewBuilder.createBuilder(context, intent, parserFactory)
    }
}
