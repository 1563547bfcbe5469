package com.synerio.android.flutter.channel

/**
 * 授权类型
 */
enum class AuthorizationType(val type: Int){
    /**
     * 微信登录
     */
    WE_CHAT(0),

    /**
     * QQ 登录
     */
    QQ(1);
}
