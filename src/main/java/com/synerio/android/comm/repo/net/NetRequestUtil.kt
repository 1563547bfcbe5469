/*
 * Sends a String request through NetClient and wraps the caller's callback, so each success or
 * failure is also reported through ReportBuilder with timing figures from request.stat. A QUIC
 * failure (protocol 2) with errorCode up to 9999 is resent over forced HTTP through the same
 * wrapper. The caller always gets errors through the callback. It also gets a thrown NetException
 * when the local exception is already set by the time NetClient.sendRequest returns.
 */
package com.synerio.android.comm.repo.net

import com.synerio.android.helper.util.ReportBuilder
import com.tencent.tcomponent.log.GLog
import com.tencnet.gamehelper.floating_log_view.LogViewManager

//请求上报免除名单
val reportExemptions = HashSet<String>().apply {
    // Matched against the "moduleName.methodName" key: module "GCReportSrv" with method "GCReport"
    // gives this entry, so that call never sends any report.
    add("GCReportSrv.GCReport")
}

/**
 * 二级封装，封装请求上报
 */
fun sendRequest(
    request: NetRequest<String>,
    callback: NetClient.ServiceResponse<String>,
    forceHttp:Boolean = false
) {
    val key = "${request.moduleName}.${request.methodName}"
    // Reports are tagged with reportName when it is set, otherwise with the key; the exemption
    // checks always use the key.
    val channel = request.reportName ?: key
    // Written by the callback and read once NetClient.sendRequest returns, so it only leads to the
    // failure report and throw if the callback ran before that return.
    var exception: NetException? = null

    //发送请求
    val returnCallback = object : NetClient.ResponseCallback<String> {
        override fun onSuccess(fromServiceMsg: FromServiceMsg<String>) {
            try{
                // The !! makes a null responseData throw. Like any throw from the caller's
                // callback or from the reports, this is caught below and turned into error 1013.
                callback.onResponse(
                    fromServiceMsg.responseData!!,
                    fromServiceMsg.responseHeaders
                )

                //记录上报
                if(!reportExemptions.contains(key) && request.retryLimit != 3 ){ //retryLimit 3不进行请求上报
                    val stat = request.stat
                    ReportBuilder.create("1610000010101")
                        .setChannel(channel)
                        .setOsVersion("1")//1:成功
                        .setBrand("2")
                        .setRegion("${fromServiceMsg.protocol}")
                        .setUserId("${request.attempt}")
                        .setErrorCode(fromServiceMsg.cost)
                        .setScene("${stat?.dnsCost?:0}")
                        .setSource("${stat?.secureConnectCost?:0}")
                        .setTarget("${stat?.connectCost?:0}")
                        .setResult("${stat?.responseHeadersCost?:0}")
                        .setModel("${stat?.responseBodyCost?:0}")
                        .setRemark("${stat?.totalCost?:0}")
                        .send()

                    // A second, QUIC-only report records the success with its cost.
                    if(fromServiceMsg.protocol == 2){//2:quic
                        ReportBuilder.create("1610000010102")
                            .setChannel(channel)
                            .setOsVersion("1")//1:成功
                            .setBrand("2")
                            .setErrorCode(fromServiceMsg.cost)
                            .send()
                    }
                }
            }catch (e:Exception){
                GLog.e("postJsonRequest","post request error = $e")
                LogViewManager.addLog("postHttpRequest","post request error = $e")
                exception = NetException(1013,e.message,key,fromServiceMsg.cost,null)
            }

        }

        override fun onFailure(e: NetException) {
            GLog.e("postJsonRequest","post request error = $e")
            LogViewManager.addLog("postHttpRequest","post request error = $e")

            if(e.protocol == 2){//2:quic
                GLog.w("postJsonRequest","onError from quic! Try http again")

                //记录上报
                if(!reportExemptions.contains(key)){
                    ReportBuilder.create("1610000010102")
                        .setChannel(channel)
                        .setOsVersion("0")//0:失败
                        .setBrand("2")
                        .setErrorCode(e.cost)
                        .send()
                }
                // For example, errorCode 5000 resends the request over HTTP with attempt set to 1,
                // passing this same callback so the retry's outcome comes back here; a code above
                // 9999 goes straight to the caller.
                if(e.errorCode <= 9999){//失败了，尝试http
                    request.attempt = 1
                    NetClient.sendRequest(request,this,true)
                    // Returning here skips recording the exception, so this QUIC failure is
                    // neither thrown nor given the final failure report.
                    return
                }else{
                    callback.onResponse("", null, e)
                }
            }else{
                callback.onResponse("", null, e)
            }
            // Set only after the caller has already received the error through onResponse.
            exception = e
        }
    }
    NetClient.sendRequest(request,returnCallback,forceHttp)

    //记录上报
    exception?.let { e ->
        if(!reportExemptions.contains(key)){
            val stat = request.stat
            ReportBuilder.create("1610000010101")
                .setChannel(channel)
                .setOsVersion("0")//0:失败
                .setBrand("2")
                .setRegion("${e.protocol}")
                .setUserId("${request.attempt}")
                .setErrorCode(e.cost)
                .setDuration(e.errorCode.toLong())
                .setScene("${stat?.dnsCost?:0}")
                .setSource("${stat?.secureConnectCost?:0}")
                .setTarget("${stat?.connectCost?:0}")
                .setResult("${stat?.responseHeadersCost?:0}")
                .setModel("${stat?.responseBodyCost?:0}")
                .setRemark("${stat?.totalCost?:0}")
                .send()
        }
        GLog.e("postJsonRequest","throw exception = $e")

        // The failure report goes out first, then the same NetException is rethrown to whoever
        // called sendRequest.
        throw e
    }
}
