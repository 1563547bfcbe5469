/*
 * Initialises the QQ and WeChat login SDKs at startup in a ThreadHelper task, passing the
 * application context, their app ids and, for QQ, a provider authority.
 */
package com.synerio.android.app.startup.step

import com.synerio.android.helper.util.AppUtil
import qqauth.QqAuthManager
import app.threadpool.ThreadHelper
import wxauth.WeChatAuthManager

class ShareStep:Step(){
    override fun performStep() {
        val context = AppUtil.getAppContext()
        // The context is read on the calling thread before the task runs.
        ThreadHelper.runOnThread({ //qq初始化
            QqAuthManager.getInstance().init(
                context,
                "QQ_APP_ID",
                "com.synerio.android.provider"
            )
            //微信初始化
            WeChatAuthManager.getInstance().register(AppUtil.getAppContext(), "WECHAT_APP_ID")
        }, 8, null, false)
    }

}
