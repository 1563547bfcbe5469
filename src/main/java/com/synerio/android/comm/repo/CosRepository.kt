/*
 * Fetches temporary credentials for one bucket through NetClient and returns the outcome as an
 * RxJava Observable of Resource. SessionFetcher builds the request and passes it to
 * NetClient.sendProtoRequest with a ResponseCallback. That callback forwards parsed responses to a
 * ServiceResponse, which stores the session in a local variable, and it saves failures in
 * netException. After sendProtoRequest returns, subscribe reads both locals, reports and throws
 * any saved failure, and maps the outcome to a single Resource. Protocol 2 failures with codes up
 * to 9999 are resent over protocol 1 through the same callback.
 */
package com.synerio.android.comm.repo

import com.synerio.android.comm.repo.net.FromServiceMsg
import com.synerio.android.comm.repo.net.NetClient
import com.synerio.android.comm.repo.net.NetException
import com.synerio.android.comm.repo.net.NetRequest
import com.synerio.android.comm.repo.net.reportExemptions
import com.synerio.android.helper.util.CosManager
import com.synerio.android.helper.util.ReportBuilder
import com.tencent.tcomponent.log.GLog
import com.tencnet.gamehelper.floating_log_view.LogViewManager
import http.HttpHeader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import knockknock.CosStsSrv
import notice.Resource

object CosRepository {
    /**
     * Requests temporary credentials for one bucket and always emits exactly one Resource, success
     * or error, before calling emitter.onComplete().
     */
    class SessionFetcher(private val bucket: String) : ObservableOnSubscribe<Resource<CosManager.CosSession>> {
        override fun subscribe(emitter: ObservableEmitter<Resource<CosManager.CosSession>>) {
            // Any throwable inside this block, including the NetException thrown below, is turned
            // into an error Resource by the catch at the end, so subscribe never emits onError.
            val result: Resource<CosManager.CosSession> = try {
                // Only resultCallback writes this. It stays null when every response it sees is
                // null, and that case ends as error -1000000.
                var session: CosManager.CosSession? = null
                val req = CosStsSrv.GetCosSTSTmpCredentialsReq.newBuilder().setBucket(bucket).build()
                val request = NetRequest("CosSTSSrv", "GetCosSTSTmpCredentials", req)
                val resultCallback = object : NetClient.ServiceResponse<CosStsSrv.GetCosSTSTmpCredentialsRsp> {
                    override fun onResponse(
                        rsp: CosStsSrv.GetCosSTSTmpCredentialsRsp?,
                        headers: List<HttpHeader>?,
                        exception: NetException?
                    ) {
                        GLog.i("CosRepo", "getCosSession, ret=${rsp?.ret}, msg=${rsp?.msg}")
                        if (rsp != null) {
                            session = CosManager.CosSession.fromResponse(rsp)
                        }
                    }
                }
                // cmd names the call as module.method, e.g. CosSTSSrv.GetCosSTSTmpCredentials. It
                // is the key checked against reportExemptions, and it is the report channel when
                // the request has no reportName.
                val cmd = request.moduleName + "." + request.methodName
                val reportName = request.reportName ?: cmd
                // Holds the failure that ends this attempt. It is set in onFailure, or when
                // handling a success throws, and it is read after sendProtoRequest returns.
                var netException: NetException? = null
                val parseErrorRsp = false
                val requestCallback = object : NetClient.ResponseCallback<CosStsSrv.GetCosSTSTmpCredentialsRsp> {
                    override fun onFailure(exception: NetException) {
                        GLog.e("postHttpRequest", "post request error = $exception")
                        LogViewManager.addLog("postHttpRequest", "post request error = $exception")
                        if (exception.data != null && exception.data is CosStsSrv.GetCosSTSTmpCredentialsRsp && parseErrorRsp) {
                            try {
                                resultCallback.onResponse(
                                    exception.data as CosStsSrv.GetCosSTSTmpCredentialsRsp,
                                    null,
                                    exception
                                )
                            } catch (e: Exception) {
                                GLog.e("postHttpRequest", "onError parse exception, e = $e")
                                exception.data = null
                            }
                        } else {
                            exception.data = null
                            // Protocol 2 is the path the log calls quic; failures there send an
                            // extra report and may be resent over protocol 1.
                            if (exception.protocol == 2) {
                                GLog.w("postHttpRequest", "onError from quic! Try http again")
                                // commands in this list are not reported
                                if (!reportExemptions.contains(cmd)) {
                                    ReportBuilder.create("1610000010102").setChannel(reportName).setOsVersion("0").setBrand("2").send()
                                }
                                // Example: a protocol 2 failure with errorCode 5000 is resent with
                                // protocol 1 and the same callback, and the return skips recording
                                // netException. With errorCode 10000 it goes to resultCallback
                                // with a null response and is recorded. A failure of the resend
                                // arrives with protocol 1 and takes the else branch.
                                if (exception.errorCode <= 9999) {
                                    // resend the same request over http
                                    request.protocol = 1
                                    NetClient.sendProtoRequest(
                                        request,
                                        CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java,
                                        this,
                                        true
                                    )
                                    return
                                }
                                resultCallback.onResponse(null, null, exception)
                            } else {
                                resultCallback.onResponse(null, null, exception)
                            }
                        }
                        // Every failure that is not resent ends here, so the check after
                        // sendProtoRequest sees it.
                        netException = exception
                    }

                    override fun onSuccess(fromServiceMsg: FromServiceMsg<CosStsSrv.GetCosSTSTmpCredentialsRsp>) {
                        try {
                            // A null responseData makes !! throw, and the catch below turns that
                            // into error 1013.
                            resultCallback.onResponse(fromServiceMsg.responseData!!, fromServiceMsg.responseHeaders)
                            // Stage timings of the request. Each missing value is reported as "0".
                            val timing = request.stat
                            if (!reportExemptions.contains(cmd)) {
                                ReportBuilder.create("1610000010101").setChannel(reportName).setOsVersion("1").setBrand("2")
                                    .setRegion(fromServiceMsg.protocol.toString())
                                    .setUserId(request.attempt.toString())
                                    .setScene(timing?.dnsCost?.toString() ?: "0")
                                    .setTarget(timing?.connectCost?.toString() ?: "0")
                                    .setSource(timing?.secureConnectCost?.toString() ?: "0")
                                    .setResult(timing?.responseHeadersCost?.toString() ?: "0")
                                    .setModel(timing?.responseBodyCost?.toString() ?: "0")
                                    .setRemark(timing?.totalCost?.toString() ?: "0")
                                    .send()
                                // A protocol 2 success sends the same event id as the protocol 2
                                // failure, but with result "1".
                                if (fromServiceMsg.protocol == 2) {
                                    ReportBuilder.create("1610000010102").setChannel(reportName).setOsVersion("1").setBrand("2").send()
                                }
                            }
                        } catch (e: Exception) {
                            GLog.e("postHttpRequest", "post request error = $e")
                            LogViewManager.addLog("postHttpRequest", "post request error = $e")
                            // Any failure while handling a success becomes error 1013, keeping the
                            // response's cost.
                            netException = NetException(1013, e.message, cmd, fromServiceMsg.cost, null)
                        }
                    }
                }
                // session and netException are read right after this call, so the result reflects
                // only the callbacks that have run by the time it returns.
                NetClient.sendProtoRequest(request, CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java, requestCallback, false)
                val exception = netException
                if (exception != null) {
                    // The failure report carries the protocol, the attempt count, the exception's
                    // cost and errorCode, and the same stage timings as the success report.
                    if (!reportExemptions.contains(cmd)) {
                        val timing = request.stat
                        ReportBuilder.create("1610000010101").setChannel(reportName).setOsVersion("0").setBrand("2")
                            .setRegion(exception.protocol.toString())
                            .setUserId(request.attempt.toString())
                            .setErrorCode(exception.cost)
                            .setDuration(exception.errorCode.toLong())
                            .setScene(timing?.dnsCost?.toString() ?: "0")
                            .setTarget(timing?.connectCost?.toString() ?: "0")
                            .setSource(timing?.secureConnectCost?.toString() ?: "0")
                            .setResult(timing?.responseHeadersCost?.toString() ?: "0")
                            .setModel(timing?.responseBodyCost?.toString() ?: "0")
                            .setRemark(timing?.totalCost?.toString() ?: "0")
                            .send()
                    }
                    GLog.e("postHttpRequest", "throw exception = $exception")
                    // Thrown so that the catch below builds the error Resource from errorMsg and
                    // errorCode.
                    throw exception
                }
                val data = session
                if (data == null) Resource.error("data is null", -1000000) else Resource.success(data)
            } catch (t: Throwable) {
                if (t is NetException) {
                    // The exception's data becomes the Resource payload only when it is a
                    // CosSession; otherwise the payload is null.
                    Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? CosManager.CosSession)
                } else {
                    // Any other throwable becomes error -1000001, with its toString as the
                    // message.
                    Resource.error(t.toString(), -1000001)
                }
            }
            // One value, then emitter.onComplete(), on both success and failure.
            emitter.onNext(result)
            emitter.onComplete()
        }
    }

    /**
     * 拉取临时key
     */
    fun getCosSession(
        bucket: String,
        gid: String? = null,
        packageName: String? = null
    ): Observable<Resource<CosManager.CosSession>> {
        // Observable.create runs SessionFetcher.subscribe on each subscription, so every
        // subscriber sends its own request and nothing is sent before that. Only bucket reaches
        // the request.
        GLog.i("CosRepo", "getCosSession")
        return Observable.create(SessionFetcher(bucket))
    }
}
