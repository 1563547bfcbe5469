/*
 * Uploads either raw bytes or a file URL to a COS bucket through CosUploader and reports the
 * outcome to Dart as a map of code, msg and url. Every reply, including the immediate one for bad
 * input, goes through dispatchResult and is posted to the main thread. Inputs fall back to
 * defaults when absent, so null params reach the error branch.
 */
package com.synerio.android.helper.caller

import com.synerio.android.helper.util.CosManager
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.log.GLog
import mainthread.MainHandler
import k7.CosUploader

class UploadHandler : MethodHandler() {

    override val name: String = "upload"

    private fun dispatchResult(
        function: CallbackFunction,
        success: Boolean,
        msg: String,
        url: String
    ) {
        MainHandler.get().post {
            function.sendSuccess(buildResultMap(success, msg, url))
        }
    }

    /**
     * code is 0 on success and -1 on any failure; url is empty unless the upload succeeded.
     */
    private fun buildResultMap(success: Boolean, msg: String, url: String): Map<String, Any> {
        return mapOf(
            "code" to (if (success) 0 else -1), "msg" to msg, "url" to url
        )
    }

    override fun handle(params: Map<String, Any?>?, result: CallbackFunction) {
        GLog.i(name, "upload")
        val fileUrl = params?.get("fileUrl") as? String ?: ""
        val bytes = params?.get("data") as? ByteArray
        val extension = params?.get("extension") as? String ?: ""
        val storagePath = params?.get("storagePath") as? String ?: ""
        // An absent or non-Int bucketType passes 0 to CosManager.getBucket.
        val bucketType = params?.get("bucketType") as? Int ?: 0
        val bucket = CosManager.getBucket(bucketType)
        val listener = object : CosManager.UploadListener {
            override fun onSuccess(accessUrl: String) {
                dispatchResult(result, true, "ok", accessUrl)
            }

            override fun onFailure(
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                // Each exception is printed through its toString, so an absent one shows as "null"
                // in msg.
                dispatchResult(
                    result,
                    false,
                    "exception=$clientException, serviceException=$serviceException",
                    ""
                )
            }

            // Progress and state changes are not forwarded to Dart.
            override fun onStateChanged(state: TransferState) {}

            override fun onProgress(progress: Long, max: Long) {}
        }

        when {
            // Bytes win over fileUrl: when both are given, only the bytes are uploaded and fileUrl
            // is ignored; extension is used only on this path.
            bytes != null && bytes.isNotEmpty() -> {
                CosUploader.instance.uploadBytes(
                    bytes,
                    extension,
                    storagePath,
                    listener,
                    cosBucket = bucket
                )
            }
            fileUrl.isNotBlank() -> {
                CosUploader.instance.uploadUrl(fileUrl, storagePath, listener, bucket)
            }
            else -> {
                dispatchResult(result, false, "fileUrl and data can't both be empty", "")
            }
        }
    }
}
