package com.tencent.lu

/**
 * 账户状态异常
 * 例如，未登录 等。
 */
class LUIllegalAccountException(msg: String) : LUException(-2, msg, null)
