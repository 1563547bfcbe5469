/*
 * Registers the app's JSApi plugins (upload, utilities, events, share) with ApiManager and sets
 * how it finds the page for a call. Neither happens until initApiCaller is called.
 */
package com.synerio.android.helper.caller

import com.synerio.android.helper.util.PermissionUtil
import com.tencent.gamecom.tencent_jsapi_caller.api.ApiManager
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PageProvider

/**
 * Tencent JSApi Caller 接口调用管理
 */
object ApiCallerManager {

    fun initApiCaller() {
        ApiManager.registerFactories(listOf(
            {
                listOf(
                    CosUploadPlugin(), // COS 上传插件
                    UtilsPlugin(), // 常规工具 API
                    EventPlugin(), // 事件 API
                    SharePlugin(), // 分享 API
                )
            }
        ))
        // The binder ignores its argument. It yields the page only when the current activity
        // implements PageProvider, and null otherwise.
        ApiManager.pageBinder = { _ ->
            when (val activity = PermissionUtil.currentActivity) {
                is PageProvider -> activity.page
                else -> null
            }
        }
    }
}
