package com.tencent.extension.captcha

/**
 * Gives the captcha page its app key.
 */
interface CaptchaAdapter {
    fun getAppKey(): String
}
