package com.tencent.extension.captcha

/**
 * Holds the ticket and random string returned by a successful captcha.
 */
data class CaptchaInfo(
    val ticket: String,
    val random: String,
)
