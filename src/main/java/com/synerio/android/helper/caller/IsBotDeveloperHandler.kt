/*
 * Replies with AppConfig.instance.isBotDeveloper as a bare boolean, read fresh on each call, so
 * Dart gets the flag itself as data rather than a map; params are ignored and no error reply is
 * sent.
 */
package com.synerio.android.helper.caller

import app.core.AppConfig
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

/**
 * dart 调用：
 *   ```
 *     JsApiCaller.call(
 *       'utils.isBotDeveloper',
 *       null,
 *       (data, code, msg) {
 *          bool isBotDeveloper = data;
 *       },
 *     );
 *   ```
 */
class IsBotDeveloperHandler : MethodHandler() {

    override val name: String = "isBotDeveloper"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        result.sendSuccess(AppConfig.instance.isBotDeveloper)
    }

}
