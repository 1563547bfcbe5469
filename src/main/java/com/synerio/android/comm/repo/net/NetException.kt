package com.synerio.android.comm.repo.net

/**
 * 网络的异常封装
 *
 * @param errorCode 服务器返回的返回码
 * @param errorMsg 错误信息
 * @param cmd 请求的命令字
 * @param cost 请求耗时，可以不传
 * @param data 请求结果，可以不传
 * @param protocol 请求的协议
 */
data class NetException(
    val errorCode: Int,
    val errorMsg: String?,
    private val cmd: String = "",
    val cost: Long = 0L,
    var data: Any? = null,
    val protocol: Int = 1
) : Exception("$cmd:$errorMsg, protocol: $protocol") {

    companion object {

        fun isInRange(errorCode: Int): Boolean {
            // until excludes 1010, so only codes 1001 through 1009 count as in range.
            return errorCode in 1001 until 1010
        }
    }
}
