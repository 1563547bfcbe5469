/*
 * Builds a WebEngine from a context, intent, optional HandlerProvider and priority.
 */
package web.shell;

import android.content.Context;
import android.content.Intent;

import js.bridge.HandlerProvider;

public interface EngineFactory {
    WebEngine create(Context context, Intent intent, HandlerProvider handlerProvider, int priority);
}
