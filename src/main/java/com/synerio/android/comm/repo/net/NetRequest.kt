/*
 * Describes one network call: its module and method names, payload, timeout, headers, retry limit
 * and attempt counter, optional body bytes, timing stats and the protocol used.
 */
package com.synerio.android.comm.repo.net

import http.HttpHeader
import timing.CallTimings

/**
 * attempt is a var so senders can change it between tries; for example, sendRequest sets it to 1
 * before an HTTP retry.
 */
class NetRequest<S>(
    val moduleName:String,
    val methodName:String,
    var payload:S,
    val timeoutMs:Long = 10000,
    var flags: Int = 0,
    var path: String? = null,
    val domain: String? = null,
    val reportName: String? = null,
    val options: ResponseParser? = null,
    val groupName:String = "knockknock",
    val reqHeaders: ArrayList<HttpHeader> = ArrayList(),
    val rspHeaders: ArrayList<HttpHeader> = ArrayList(),
    val retryLimit:Int = 1,
    var attempt:Int = 0,//当前重试次数
    var body:ByteArray? = null,
    var stat: CallTimings? = null,
    var protocol: Int = 0
) {

}
