package com.synerio.android.comm.repo

import com.synerio.android.comm.repo.net.FromServiceMsg
import com.synerio.android.comm.repo.net.NetClient
import com.synerio.android.comm.repo.net.NetException
import com.synerio.android.comm.repo.net.NetRequest
import com.synerio.android.comm.repo.net.NetRequestUtil
import com.synerio.android.helper.util.CosManager
import com.synerio.android.helper.util.ReportEvent
import com.tencent.tcomponent.log.GLog
import com.tencnet.gamehelper.floating_log_view.LogViewManager
import df.HttpHeader
import di.e_2
import di.f_2
import di.g_2
import knockknock.CosStsSrv
import notice.Resource

object CosRepository {
    /**
     * Requests temporary credentials for one bucket and always emits exactly one Resource, success
     * or error, before calling emitter.a().
     */
    class SessionFetcher(private val bucket: String) : g_2<Resource<CosManager.CosSession>> {
        override fun a(emitter: f_2<Resource<CosManager.CosSession>>) {
            // Every Throwable, including the NetException rethrown below, ends as an error
            // Resource, so nothing escapes to the emitter.
            val result: Resource<CosManager.CosSession> = try {
                // Set only by resultCallback, and only when a non-null response arrives.
                var session: CosManager.CosSession? = null
                val req = CosStsSrv.GetCosSTSTmpCredentialsReq.newBuilder().setBucket(bucket).build()
                val request = NetRequest("CosSTSSrv", "GetCosSTSTmpCredentials", req)
                val resultCallback = object : NetClient.ResultCallback<CosStsSrv.GetCosSTSTmpCredentialsRsp> {
                    override fun onResult(
                        rsp: CosStsSrv.GetCosSTSTmpCredentialsRsp?,
                        headers: List<HttpHeader>?,
                        exception: NetException?
                    ) {
                        GLog.i("CosRepo", "getCosSession, ret=${rsp?.ret}, msg=${rsp?.msg}")
                        if (rsp != null) {
                            session = CosManager.CosSession.fromRsp(rsp)
                        }
                    }
                }
                val cmd = request.serviceName + "." + request.methodName
                // Falls back to "service.method", here "CosSTSSrv.GetCosSTSTmpCredentials", when
                // the request carries no report name.
                val reportName = request.reportName ?: cmd
                var netException: NetException? = null
                val parseErrorRsp = false
                val requestCallback = object : NetClient.RequestCallback<CosStsSrv.GetCosSTSTmpCredentialsRsp> {
                    override fun onError(exception: NetException) {
                        GLog.e("postHttpRequest", "post request error = $exception")
                        LogViewManager.log("postHttpRequest", "post request error = $exception")
                        if (exception.data != null && exception.data is CosStsSrv.GetCosSTSTmpCredentialsRsp && parseErrorRsp) {
                            try {
                                resultCallback.onResult(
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
                            // Channel 2 is the path the log calls quic; failures there send an
                            // extra report and may be resent over protocol 1.
                            if (exception.channel == 2) {
                                GLog.w("postHttpRequest", "onError from quic! Try http again")
                                // commands in this list are not reported
                                if (!NetRequestUtil.getNoReportCmds().contains(cmd)) {
                                    ReportEvent.create("1610000010102").setCmd(reportName).setResult("0").setType("1")
                                        .setTraceId(exception.traceId).report()
                                }
                                // Returning here leaves netException unset for this attempt; the
                                // resent request reports back through this same callback.
                                if (exception.errorCode <= 9999) {
                                    // resend the same request over http
                                    request.protocol = 1
                                    NetClient.sendRequest(
                                        request,
                                        CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java,
                                        this,
                                        true
                                    )
                                    return
                                }
                                resultCallback.onResult(null, null, exception)
                            } else {
                                resultCallback.onResult(null, null, exception)
                            }
                        }
                        // Read after sendRequest returns; a non-null value is reported and
                        // rethrown.
                        netException = exception
                    }

                    override fun onSuccess(fromServiceMsg: FromServiceMsg<CosStsSrv.GetCosSTSTmpCredentialsRsp>) {
                        try {
                            // A null payload throws here and is turned into error 1013 below.
                            resultCallback.onResult(fromServiceMsg.data!!, fromServiceMsg.headers)
                            val timing = request.timing
                            if (!NetRequestUtil.getNoReportCmds().contains(cmd)) {
                                ReportEvent.create("1610000010101").setCmd(reportName).setResult("1").setType("1")
                                    .setChannel(fromServiceMsg.channel.toString())
                                    .setProtocol(request.protocol.toString())
                                    .setTraceId(fromServiceMsg.traceId)
                                    .setDnsCost(timing?.dnsCost?.toString() ?: "0")
                                    .setConnectCost(timing?.connectCost?.toString() ?: "0")
                                    .setSslCost(timing?.sslCost?.toString() ?: "0")
                                    .setSendCost(timing?.sendCost?.toString() ?: "0")
                                    .setReceiveCost(timing?.receiveCost?.toString() ?: "0")
                                    .setTotalCost(timing?.totalCost?.toString() ?: "0")
                                    .report()
                                // A channel 2 success sends the same event id as the channel 2
                                // failure, but with result "1".
                                if (fromServiceMsg.channel == 2) {
                                    ReportEvent.create("1610000010102").setCmd(reportName).setResult("1").setType("1")
                                        .setTraceId(fromServiceMsg.traceId).report()
                                }
                            }
                        } catch (e: Exception) {
                            GLog.e("postHttpRequest", "post request error = $e")
                            LogViewManager.log("postHttpRequest", "post request error = $e")
                            // Any failure while handling a success becomes error 1013, keeping the
                            // response's trace id.
                            netException = NetException(1013, e.message, cmd, fromServiceMsg.traceId, null)
                        }
                    }
                }
                NetClient.sendRequest(request, CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java, requestCallback, false)
                val exception = netException
                if (exception != null) {
                    if (!NetRequestUtil.getNoReportCmds().contains(cmd)) {
                        val timing = request.timing
                        // Mirrors the success report with result "0" plus the error code; any
                        // missing timing is sent as "0".
                        ReportEvent.create("1610000010101").setCmd(reportName).setResult("0").setType("1")
                            .setChannel(exception.channel.toString())
                            .setProtocol(request.protocol.toString())
                            .setTraceId(exception.traceId)
                            .setErrorCode(exception.errorCode)
                            .setDnsCost(timing?.dnsCost?.toString() ?: "0")
                            .setConnectCost(timing?.connectCost?.toString() ?: "0")
                            .setSslCost(timing?.sslCost?.toString() ?: "0")
                            .setSendCost(timing?.sendCost?.toString() ?: "0")
                            .setReceiveCost(timing?.receiveCost?.toString() ?: "0")
                            .setTotalCost(timing?.totalCost?.toString() ?: "0")
                            .report()
                    }
                    GLog.e("postHttpRequest", "throw exception = $exception")
                    throw exception
                }
                // A reply without a usable session is -1000000, kept apart from -1000001 for
                // non-network throwables.
                val data = session
                if (data == null) Resource.error("data is null", -1000000) else Resource.success(data)
            } catch (t: Throwable) {
                if (t is NetException) {
                    // Data that is not a CosSession, including data cleared to null in onError,
                    // yields an error with no session.
                    Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? CosManager.CosSession)
                } else {
                    Resource.error(t.toString(), -1000001)
                }
            }
            // One value, then emitter.a(), on both success and failure.
            emitter.onNext(result)
            emitter.a()
        }
    }

    /**
     * 拉取临时key
     */
    fun getCosSession(
        bucket: String,
        gid: String? = null,
        packageName: String? = null
    ): e_2<Resource<CosManager.CosSession>> {
        GLog.i("CosRepo", "getCosSession")
        return e_2.d(SessionFetcher(bucket))
    }
}
