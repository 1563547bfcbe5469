package com.tencent.lu

/**
 * 调用参数异常。
 */
class LUIllegalArgumentException(msg: String) : LUException(-3, msg, null)
