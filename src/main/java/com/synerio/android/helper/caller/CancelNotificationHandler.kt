/*
 * JSApi method "cancelNotification": ignores its params, calls NotificationManager.cancelAll2 and
 * then replies success with an empty string, so the caller learns nothing about what was
 * cancelled.
 */
package com.synerio.android.helper.caller

import com.synerio.android.notification.NotificationManager
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess

class CancelNotificationHandler : MethodHandler() {
    override val name: String = "cancelNotification"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        NotificationManager.cancelAll2()
        callback.sendSuccess("")
    }
}
