package com.tencent.lu.internal

/**
 * Kinds of request the login layer can issue.
 */
enum class LURequestType {
    /**
     * 发起登录请求
     */
    Login,

    /**
     * 拉起授权页面
     */
    Auth,

    /**
     * 登出请求
     */
    Logout,

    /**
     * 获取授权信息
     */
    GetOauthInfo,

    /**
     * 获取手机验证码
     */
    GetSMSCode,

    /**
     * 获取运营商链接
     */
    GetCarrierUrls,

    /**
     * 获取用户手机号
     */
    GetUserPhoneNum,

    /**
     * 安全校验
     */
    SecCheck
}
