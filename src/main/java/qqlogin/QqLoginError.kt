package qqlogin

/**
 * A QQ sign-in error as the SDK gives it: its code, message and detail.
 */
class QqLoginError(val code: Int, val message: String?, val extra: String?) {
    override fun toString(): String = "QqLoginError(code=$code, message=$message, extra=$extra)"
}
