/*
 * Holds one network response: the raw bytes, plus the parsed result and headers, which can be
 * filled in later, along with sequence number, cost, command and protocol.
 */
package com.synerio.android.comm.repo.net

import http.HttpHeader

/**
 * 用于封装网络请求返回的数据
 */
class FromServiceMsg<T>(
    val responseBuffer: ByteArray,
    var responseData: T? = null, // 返回结果
    var responseHeaders: List<HttpHeader>? = null, // 网络请求中Response的响应头
    val seqNo: Int = 0, // 序列号
    var cost: Long = 0L,
    val cmd: String,
    val protocol: Int,
) {

    /**
     * Equality and hash use only the contents of responseBuffer, so two messages with the same
     * bytes but different cmd, seqNo or data count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != FromServiceMsg::class.java) return false

        other as FromServiceMsg<*>

        if (!responseBuffer.contentEquals(other.responseBuffer)) return false

        return true
    }

    override fun hashCode(): Int {
        return responseBuffer.contentHashCode()
    }

    override fun toString(): String {
        return "FromServiceMsg(responseBuffer=${responseBuffer.contentToString()}, responseData=$responseData, responseHeaders=$responseHeaders, seqNo=$seqNo, cost=$cost, cmd=$cmd, protocol=$protocol)"
    }
}
