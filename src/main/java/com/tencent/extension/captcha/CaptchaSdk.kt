/*
 * Starts CaptchaActivity and relays its result broadcast to a caller-supplied callback.
 * register(context) must come first, because startCaptcha and unregister use the stored context.
 * Each startCaptcha call replaces the callback, and unregister clears it, so results arriving
 * after that are dropped.
 */
package com.tencent.extension.captcha

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

class CaptchaSdk(
    private val adapter: CaptchaAdapter,
) {
    companion object {
        private const val ACTION_CAPTCHA_RESULT = "LUSDK_EXT_CAPTCHA"
    }

    private var callback: CaptchaCallback? = null
    private lateinit var mContext: Context
    private val mReceiver by lazy {
        CaptchaResultReceiver()
    }

    fun register(context: Context) {
        this.mContext = context
        // From Tiramisu on the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mReceiver, IntentFilter(ACTION_CAPTCHA_RESULT), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(mReceiver, IntentFilter(ACTION_CAPTCHA_RESULT))
        }
    }

    fun unregister() {
        callback = null
        // Any failure, including unregistering before register() has run, is swallowed.
        kotlin.runCatching {
            mContext.unregisterReceiver(mReceiver)
        }
    }

    fun startCaptcha(callback: CaptchaCallback) {
        this.callback = callback
        val intent = Intent(mContext, CaptchaActivity::class.java)
        intent.putExtra("appKey", adapter.getAppKey())
        mContext.startActivity(intent)
    }

    private inner class CaptchaResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing error_code reads as -1, the same as a back press; on 0 the ticket and
            // randstr extras must be present, or the non-null assertions throw.
            val errorCode = intent.getIntExtra("error_code", -1)
            if (errorCode == 0) {
                callback?.onSuccess(
                    CaptchaInfo(
                        ticket = intent.getStringExtra("ticket")!!,
                        random = intent.getStringExtra("randstr")!!
                    )
                )
            } else {
                callback?.onError(errorCode)
            }
        }
    }
}
