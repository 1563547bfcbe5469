/*
 * Server response error with the caller's code, passing hideStackTrace as true.
 */
package com.tencent.lu

/**
 * 服务器响应错误。
 */
class LUIllegalServerResponseException : LUException {

    constructor(code: Int, msg: String, cause: Throwable? = null) : super(
        code, msg, cause,
        true
    )

}
