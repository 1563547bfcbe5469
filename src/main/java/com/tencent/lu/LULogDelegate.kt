package com.tencent.lu

/**
 * 日志的控制代理。如果需要接收日志输出，则请实现该接口。
 */
interface LULogDelegate {

    /**
     * 打印日志的方法
     *
     * @param level 日志级别
     * @param tag 当前日志的TAG
     * @param message 要打印的消息
     * @param throwable 要打印的异常
     */
    fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?)

    /**
     * 日志级别
     */
    enum class LogLevel {
        /**DEBUG 级别日志*/
        DEBUG,

        /**INFO 级别日志*/
        INFO,

        /**WARNING 级别日志*/
        WARNING,

        /**ERROR 级别日志*/
        ERROR,
    }
}
