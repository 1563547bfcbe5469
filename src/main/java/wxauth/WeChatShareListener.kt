package wxauth

/**
 * Outcome of a WeChat share.
 */
interface WeChatShareListener {
    fun onError(ret: Int, msg: String?)

    fun onComplete()

    fun onCancel()

    fun onFinish()
}
