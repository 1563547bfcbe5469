/*
 * Requests the camera permission with an optional "tips" text and answers with a Boolean from
 * whichever PermissionCallback method PermissionUtil invokes.
 */
package com.synerio.android.helper.caller

import com.synerio.android.helper.util.PermissionUtil
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.permission_aspectj.PermissionCallback

/**
 * 请求相机权限
 */
class CameraPermissionPlugin : MethodHandler() {

    override val name: String = "requestCameraPermission"

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        // A missing or non-String tips becomes an empty string.
        val tips = (json?.get("tips") as? String).orEmpty()
        // onDenied and onGranted reply false and true; proceed replies with a fresh
        // hasCameraPermission check instead and returns null.
        val cb = object : PermissionCallback {
            override fun onDenied(list: MutableList<String>) {
                onResult.sendSuccess(false)
            }

            override fun onGranted(list: MutableList<String>) {
                onResult.sendSuccess(true)
            }

            override fun proceed(): Any? {
                val has = PermissionUtil.hasCameraPermission()
                onResult.sendSuccess(has)
                return null
            }
        }
        PermissionUtil.requestCameraPermission(cb, tips)
    }
}
