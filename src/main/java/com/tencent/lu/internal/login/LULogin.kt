/*
 * Holds a Context for login work. As shown, login always returns null, logout has an empty body,
 * and the luCore field is never assigned.
 */
package com.tencent.lu.internal.login

import android.content.Context
import core.LuCore
import model.LoginInfo

class LULogin(luCore: LuCore, context: Context) {

    companion object {
        const val TAG = "LUSDK_LULogin"
    }

    private var luCore: LuCore? = null

    private val context: Context = context

    internal suspend fun login(loginInfo: LoginInfo): Any? {
        return null
    }

    suspend fun logout(tellSever: Boolean) {
    }
}
