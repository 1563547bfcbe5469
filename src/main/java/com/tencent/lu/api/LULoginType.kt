/*
 * Login methods, each with a fixed integer code, e.g. WX is 2.
 */
package com.tencent.lu.api

enum class LULoginType(val type: Int) {
    /**
     * 未知方式
     */
    UNKNOWN_TYPE(0),

    /**
     * QQ登录
     */
    QQ(1),

    /**
     * 微信登录
     */
    WX(2),

    /**
     * 手机号登录
     */
    PHONE(3),

    /**
     * 游客模式
     */
    ANONYMOUS(4)
}
