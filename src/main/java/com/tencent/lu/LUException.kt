package com.tencent.lu

/**
 * LU SDK 异常
 */
open class LUException : RuntimeException {
    /** LU 内部定义的错误码*/
    private val errorCode: Int

    /** 是否隐藏堆栈*/
    private val hideStackTrace: Boolean

    /** 其他额外的信息*/
    private var extra: Any? = null

    /**
     * Constructs an LUException with an explicit error code and message and cause, and with more
     * intelligent handling of the stack trace so that rethrowing does not reset the stack.
     *
     * @param code The error code indicating the nature of the error.
     * @param message A message describing the error in more detail.
     * @param cause the original Exception that caused this to be generated.
     * @param hideStackTrace Whether suppressing the stack trace would be appropriate.
     * @param extra Additional information.
     */
    constructor(
        code: Int,
        message: String,
        cause: Throwable? = null,
        hideStackTrace: Boolean = false,
        extra: Any? = null
    ) : super("$code $message", cause) {
        // The message already begins with the code, e.g. code -5 and "bad frame" give "-5 bad
        // frame".
        errorCode = code
        this.hideStackTrace = hideStackTrace
        this.extra = extra
    }

    override fun fillInStackTrace(): Throwable {
        // In the superclass constructor hideStackTrace is still false, so the first fill always
        // records the stack. Later calls keep it when a cause exists.
        return if (hideStackTrace && cause != null) {
            this
        } else {
            super.fillInStackTrace()
        }
    }
}
