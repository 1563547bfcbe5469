package wechat

/**
 * Outcome of a WeChat mini-program launch: onLaunchResult when the request was handed to WeChat (or
 * not), onLaunchFinished once with the code to report (0 when launched).
 */
interface WxMiniProgramListener {
    fun onLaunchResult(result: Int, errMsg: String?, extraMsg: String?)

    fun onLaunchFinished(code: Int, errMsg: String?)
}
