/*
 * Protocol message error with the fixed code -5 and hideStackTrace set to true.
 */
package com.tencent.lu

/**
 * 协议报文错误。
 */
class LUProtocolException : LUException {
    constructor(message: String, cause: Throwable? = null) : super(
        -5,
        message, cause, true
    )
}
