/*
 * JSApi method "postLoginEvent": turns a login event sent from JS into local account state. For
 * "auth" or "login" it caches the raw account JSON and sets the parsed Account. For "logout" it
 * clears both, and other events change neither. Any call with params then forwards the event to
 * AccountUtil, replies success and refreshes Bugly user info with the account expire time.
 */
package com.synerio.android.helper.caller

import app.account.AccountUtil
import rdm.BuglyHelper
import com.synerio.android.app.account.LoginEvent
import com.synerio.android.comm.data.Account
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.JsonUtil
import com.synerio.android.helper.util.PrefFileNames
import com.synerio.android.helper.util.SpHelper
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendError
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.log.GLog

class PostLoginEventHandler : MethodHandler() {
    override val name: String = "postLoginEvent"

    override fun handle(params: Map<String, Any?>?, callback: CallbackFunction) {
        if(params == null) {
            callback.sendError("Params is null!")
            return
        }

        // Missing or mistyped entries become "" or 0 rather than failing, so an unknown event
        // still reaches handleLoginEvent.
        val loginEvent = params["login_event"] as? String ?: ""
        val loginResult = params["login_result"] as? Int ?: 0
        val accountJson = params["accountJson"] as? String ?: ""

        when(loginEvent){
            "auth", "login" -> {
                saveAccount(accountJson)
            }
            "logout" -> {
                clearAccount()
            }
        }

        AccountUtil.handleLoginEvent(LoginEvent(loginEvent, loginResult))

        callback.sendSuccess(null)

        BuglyHelper.updateUserInfo(AppUtil.appContext, AccountUtil.getExpireTime().toString())
        super.handle(params, callback)
    }

    private fun saveAccount(json: String) {
        SpHelper.put(PrefFileNames.globalInfo, "account_cache", json)
        // JSON that fails to parse is logged and set as a null account, while the raw string stays
        // in the cache.
        val account = try {
            JsonUtil.moshi.adapter(Account::class.java).fromJson(json)
        } catch (e: Throwable) {
            GLog.e("JsonUtil", "fromJson fail, json = $json, e = $e")
            null
        }
        AccountUtil.setAccount(account)
    }

    private fun clearAccount() {
        SpHelper.put(PrefFileNames.globalInfo, "account_cache", "")
        AccountUtil.setAccount(null)
    }
}
