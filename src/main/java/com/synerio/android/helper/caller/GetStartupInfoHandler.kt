/*
 * Replies with a JSON text, not a map, built from FlutterChannelRegistrar.startTime and
 * isShowPrivacyDialog, so Dart must decode the string itself.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.synerio.android.flutter.channel.FlutterChannelRegistrar

class GetStartupInfoHandler : MethodHandler() {

    override val name: String = "getStartupInfo"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        // Both values are inserted unquoted; trimMargin drops each "|" margin and the trailing
        // blank line.
        result.sendSuccess("""{
                    |"startTime": ${FlutterChannelRegistrar.startTime}, 
                    |"isShowPrivacyDialog": ${FlutterChannelRegistrar.isShowPrivacyDialog}
                    |}
                """.trimMargin()
        )
    }

}
