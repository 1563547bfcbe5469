package com.synerio.android.wxapi

import android.app.Activity
import android.os.Bundle
import wxauth.WeChatAuthManager

/**
 * WeChat answers the app's requests by starting this activity (<package>.wxapi.WXEntryActivity); the
 * answer goes to WeChatAuthManager and the activity closes.
 */
class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatAuthManager.getInstance().handleIntent(intent)
        finish()
    }
}
