/*
 * Contract for turning a response string into a Result of ret and msg.
 */
package com.synerio.android.comm.repo.net

/**
 * 将返回结果解析为对应的数据结构
 */
interface ResponseParser {

    fun parse(response: String): Result
}
