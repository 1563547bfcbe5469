package qqlogin

/**
 * The outcome of a QQ sign-in: the SDK's response object, an error, a cancel, or a warning code.
 */
interface QqLoginListener {
    fun onResult(o: Any?)

    fun onError(error: QqLoginError?)

    fun onCancel()

    fun onWarning(warning: Int)
}
