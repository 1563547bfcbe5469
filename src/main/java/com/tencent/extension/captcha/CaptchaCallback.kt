package com.tencent.extension.captcha

/**
 * Receives a captcha outcome: ticket data on success, or a nonzero error code.
 */
interface CaptchaCallback {
    fun onSuccess(info: CaptchaInfo)
    fun onError(errorCode: Int)
}
