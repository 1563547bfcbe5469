/*
 * Sends the user to the launcher by starting a home-category main intent from the application
 * context, then replies with code 0 without waiting for the launcher; params are ignored.
 */
package com.synerio.android.helper.caller

import android.content.Intent
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.synerio.android.helper.util.AppUtil

/**
 * dart 调用：
 *   ```
 *     JsApiCaller.call(
 *       'utils.gotoHomeScreen',
 *       null,
 *       (data, code, msg) {
 *       },
 *     );
 *   ```
 */
class GotoHomeScreenHandler : MethodHandler() {

    override val name: String = "gotoHomeScreen"

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        val context = AppUtil.getAppContext()
        val i = Intent(Intent.ACTION_MAIN)

        // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from a non-Activity
        // context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.addCategory(Intent.CATEGORY_HOME)
        context.startActivity(i)
        result.sendSuccess(mapOf("code" to 0))
    }

}
