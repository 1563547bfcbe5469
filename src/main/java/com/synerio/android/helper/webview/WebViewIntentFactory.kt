/*
 * Builds a web engine by handing the context, intent and handler provider to
 * WebViewBuilder.createBuilder; the index argument is not used.
 */
package com.synerio.android.helper.webview

import android.content.Context
import android.content.Intent
import web.shell.EngineFactory
import web.shell.WebEngine
import js.bridge.HandlerProvider
import app.webview2.WebViewBuilder

object WebViewIntentFactory : EngineFactory {
    override fun create(
        context: Context,
        intent: Intent,
        parserFactory: HandlerProvider?,
        index: Int
    ): WebEngine {
        return WebViewBuilder.createBuilder(context, intent, parserFactory)
    }
}
