/*
 * Starts log uploads in two ways. uploadWithParams parses a JSON command and passes its time
 * range, version and type to LogRepo. uploadFile sends one local file to the user bucket through
 * CosManager. A result reaches the caller only when an upload succeeds, through the onSuccess
 * lambda; failures are only logged.
 */
package com.synerio.android.helper.util

import com.synerio.android.comm.repo.LogRepo
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.tcomponent.log.GLog
import app.core.AppConfig
import app.util3.FileHashUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

object LogUploadUtil {

    private val repo by lazy { LogRepo() }

    private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

    /**
     * 消息格式
     * {"start_time": 0, "end_time": 0, "version": 0, "type": 0}
     */
    fun uploadWithParams(params: String) {
        try {
            GLog.d("LogUploadUtil", params)
            // A malformed string throws JSONException here, which the catch below logs; missing
            // keys default to 0.
            val json = JSONObject(params)
            GLog.i("LogUploadUtil", "parse upload params success")

            // start_time and end_time arrive in seconds and are multiplied by a Long, so each
            // product is a Long number of milliseconds; for example, 90 becomes 90000.
            repo.uploadLog(
                "",
                json.optInt("start_time", 0) * 1000L,
                json.optInt("end_time", 0) * 1000L,
                json.optLong("version", 0L),
                json.optInt("type", 0),
            )
        } catch (e: Exception) {
            // Exceptions thrown by uploadLog are caught and logged here too, not propagated.
            GLog.e("LogUploadUtil", "uploadLog parse upload params error: $params, e: $e")
        }
    }

    fun uploadFile(path: String, onSuccess: (url: String) -> Unit) {
        val logFile = File(path)
        // A missing file is only logged; execution continues to the upload below.
        if (!logFile.exists()) {
            GLog.e("LogUploadUtil", "logFile not exists:$path")
        }
        GLog.i("LogUploadUtil", "local upload path = $path")

        // The object key combines a hash of AppConfig.uuid with the file name; for example, a file
        // at /sdcard/app.log becomes log/<hash>_app.log.
        val cosPath = "log/${FileHashUtil.hash(AppConfig.uuid)}_${logFile.name}"
        // Passes the path and no byte data, so CosManager builds a file request; getBucket(0)
        // selects the user bucket for the current environment.
        CosManager.upload(
            AppUtil.getAppContext(), path, null,
            cosPath, LogUploadCallback(path, onSuccess), CosManager.getBucket(0)
        )
    }

    /**
     * Keeps the adapter's empty progress handler; of all the upload events, only success reaches
     * the caller's lambda.
     */
    private class LogUploadCallback(
        private val path: String,
        private val callback: (url: String) -> Unit
    ) : CosManager.UploadListenerAdapter() {
        override fun onStateChanged(state: TransferState) {
            GLog.i("LogUploadUtil", "upload state changed ,state = $state")
        }

        override fun onSuccess(accessUrl: String) {
            GLog.i("LogUploadUtil", "upload $path success, accessUrl = $accessUrl")
            callback.invoke(accessUrl)
        }

        override fun onFailure(
            clientException: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        ) {
            // Failure stops here: the callback is not invoked, so callers are not told that the
            // upload failed.
            GLog.e(
                "LogUploadUtil",
                "upload $path fail, clsClientException = $clientException, serviceException = $serviceException"
            )
        }
    }
}
