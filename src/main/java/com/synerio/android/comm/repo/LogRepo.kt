/*
 * Uploads a time range of the app log. The matching log file is zipped into the temp directory and
 * handed to LogUploadUtil, and the returned URL is reported to the server as a LogUploadResult
 * sent as JSON in a NetRequest. uploadLog is the only public entry; it runs zipAndUpload inside an
 * Observable, and the upload callback starts a second Observable through setLogUploadInfo. Both
 * pipelines turn thrown exceptions into error Resources that LoggingCallback only logs, so no
 * result reaches the caller.
 */
package com.synerio.android.comm.repo

import com.synerio.android.comm.data.LogUploadResult
import com.synerio.android.comm.repo.net.NetClient
import com.synerio.android.comm.repo.net.NetException
import com.synerio.android.comm.repo.net.NetRequest
import com.synerio.android.comm.repo.net.sendRequest
import com.synerio.android.helper.util.JsonUtil
import com.synerio.android.helper.util.LogUploadUtil
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.utils.ZipUtil
import app.core.AppPaths
import http.HttpHeader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import notice.Resource
import java.io.File

/**
 * 日志上传Repo
 */
class LogRepo {

    companion object {
        private const val TAG = "LogRepo"
    }

    private fun setLogUploadInfo(info: LogUploadResult) {
        GLog.i(TAG, "setLogUploadInfo: $info")

        val cb = LoggingCallback("LogRepo setLogUploadInfo")
        // The task is subscribed on SchedulerUtil's scheduler, so building the JSON and sending
        // the request do not happen on the thread that delivered the upload URL.
        Observable.create(SetLogInfoTask(info)).applyIoSchedulers().subscribe(cb)
    }

    private class SetLogInfoTask(private val info: LogUploadResult) : ObservableOnSubscribe<Resource<Int>> {
        override fun subscribe(emitter: ObservableEmitter<Resource<Int>>) {
            var resp = Resource.success(0)
            try {
                var jsonStr = ""
                try {
                    // If Moshi serialization throws, the error is only logged and the request
                    // still goes out with an empty body string.
                    jsonStr = JsonUtil.moshi.adapter(LogUploadResult::class.java).toJson(info)
                } catch (t: Throwable) {
                    GLog.e("JsonUtil", "toJson fail, bean = $info")
                }

                val req = NetRequest(
                    "GCLogSrv",
                    "SetGCLogInfo",
                    jsonStr
                )
                // The server's reply and any NetException it carries go to SetLogInfoCallback;
                // resp below reflects only exceptions thrown while building or sending the
                // request.
                sendRequest(req, SetLogInfoCallback())

            } catch (t: Throwable) {
                resp = if (t is NetException) {
                    // t.data is kept only when it is an Int; otherwise the safe cast gives null.
                    Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? Int)
                } else {
                    Resource.error(t.toString(), -1000001)
                }
            }
            emitter.onNext(resp)
            emitter.onComplete()
        }
    }

    private class SetLogInfoCallback : NetClient.ServiceResponse<String> {
        override fun onResponse(rsp: String?, headers: List<HttpHeader>?, err: NetException?) {
            GLog.i(TAG, "setLogUploadInfo: rsp=$rsp")
            if (err != null) {
                GLog.e(TAG, "setLogUploadInfo fail: code=${err.errorCode}, msg=${err.errorMsg}")
            }
        }
    }

    /**
     * Synchronized on the LogRepo instance, so overlapping uploadLog calls on the same repo zip
     * and upload one at a time.
     */
    @Synchronized
    private fun zipAndUpload(fromTime: Long, toTime: Long, uuid: Long, logType: Int) {
        // A bound of zero or below stops here with just a log line, and uploadLog still emits
        // success(0).
        if (fromTime <= 0 || toTime <= 0) {
            GLog.e(TAG, "start or end time is zero")
            return
        }
        val logFile = GLog.getFileLog(fromTime, toTime)
        if (logFile == null || !logFile.exists()) {
            GLog.e(TAG, "log file not exist:$logFile")
            return
        }

        // Integer division, so a 1,500-byte file logs as 1kb.
        GLog.d(TAG, "logFile=$logFile, size=${logFile.length() / 1024}kb")
        try {
            // The zip is named after the current millisecond and placed under the temp log folder.
            val dst = AppPaths.tempDir + "log/" + System.currentTimeMillis() + ".zip"
            val isSuccess = ZipUtil.zip(logFile.absolutePath, dst)
            if (!isSuccess) {
                GLog.e(TAG, "zip log fail")
                return
            }

            GLog.i(TAG, "uploadLogFile: $dst")
            // Everything in this lambda runs only once LogUploadUtil hands back a URL.
            LogUploadUtil.uploadFile(dst) { url ->
                val info = LogUploadResult(
                    logType,
                    url,
                    "",
                    uuid,
                    1
                )
                setLogUploadInfo(info)

                val tmpFile = File(dst)
                // deleteOnExit only schedules removal for JVM exit, so the zip stays on disk until
                // then.
                tmpFile.deleteOnExit()
            }

        } catch (e: Exception) {
            // Exceptions from zipping and uploading are logged and swallowed here; ones thrown by
            // GLog.getFileLog, which sits outside this try, still reach uploadLog's catch.
            GLog.e(TAG, e.toString())
        }
    }

    fun uploadLog(desc: String, fromTime: Long, toTime: Long, uuid: Long, logType: Int) {
        GLog.i(TAG, "uploadLog: desc=$desc, start=$fromTime, end=$toTime, version=$uuid, type=$logType")
        // desc is only written to the log and is not part of the upload.
        val cb = LoggingCallback("LogRepo uploadLog ignore result")
        Observable.create<Resource<Int>> { emitter ->
            var resp = Resource.success(0)
            try {
                // Every early return inside zipAndUpload still ends with success(0) being emitted.
                zipAndUpload(fromTime, toTime, uuid, logType)
            } catch (t: Throwable) {
                resp = if (t is NetException) {
                    Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? Int)
                } else {
                    Resource.error(t.toString(), -1000001)
                }
            }
            emitter.onNext(resp)
            emitter.onComplete()

        }.applyIoSchedulers().subscribe(cb)
    }

}
