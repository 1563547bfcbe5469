/*
 * Uploads a local file or an in-memory byte array to Tencent COS object storage using temporary
 * STS credentials. upload builds a PutObjectRequest and then takes one of two paths. If the cached
 * CosSession is usable it goes straight to doUpload; otherwise it fetches a session through
 * CosRepository, and SessionCallback stores that session before continuing into doUpload. doUpload
 * binds a new CosXmlService and TransferManager to the session and forwards state, progress and
 * result events to the caller's UploadListener. The cached session is shared by all uploads and is
 * cleared on every login or logout event, so a session fetched before an account change is not
 * reused after it.
 */
package com.synerio.android.helper.util

import android.content.Context
import android.os.SystemClock
import api.ApiCallback
import com.synerio.android.app.account.LoginEvent
import com.synerio.android.comm.repo.CosRepository
import com.synerio.android.comm.repo.applyMainSchedulers
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.model.PutObjectRequest
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import cosupload.CosResult
import cosupload.UploadRequest
import com.tencent.tcomponent.log.GLog
import app.core.AppConfig
import eventbus.EventBus
import app.util3.FileHashUtil
import knockknock.CosStsSrv.GetCosSTSTmpCredentialsRsp

object CosManager {
    /**
     * Last fetched STS session, shared by every upload. It is null until the first successful
     * fetch and again after each login or logout event.
     */
    private var cachedSession: CosSession? = null

    /**
     * Built once on first use and shared by every CosXmlService created in doUpload; SDK debug
     * mode follows AppConfig.isDebug.
     */
    private val serviceConfig: CosXmlServiceConfig by lazy {
        CosXmlServiceConfig.Builder()
            .setRegion("ap-shanghai")
            .isHttps(true)
            .setDebuggable(AppConfig.isDebug)
            .builder()
    }

    init {
        // Runs when the object is first accessed, so login and logout events are observed only
        // from the first use of CosManager onward.
        EventBus.get("login_event", LoginEvent::class.java).observe { loginEvent ->
            GLog.i("CosManager", "loginEventType = ${loginEvent.eventType}, result = ${loginEvent.result}")
            // Any other event type leaves the cached session in place.
            if (loginEvent.eventType == "login" || loginEvent.eventType == "logout") {
                cachedSession = null
            }

        }
    }

    /**
     * Holds temporary credentials, the server-reported validity window (beginTime, expiredTime)
     * and the local elapsedRealtime at which the session was built (lastTime).
     */
    data class CosSession(
        val sessionToken: String = "",
        val tmpSecretId: String = "",
        val tmpSecretKey: String = "",
        val beginTime: Long = 0,
        val expiredTime: Long = 0,
        private var lastTime: Long = 0,
    ) {

        /**
         * Estimates the server's current time as beginTime plus the whole seconds elapsed on the
         * monotonic clock since lastTime, and requires that estimate to be before expiredTime.
         * Example: beginTime 1000, expiredTime 2800, lastTime 50000 ms. At 1849000 ms the estimate
         * is 1000 + 1799 = 2799, so the session is valid; from 1850000 ms it is 2800 and invalid.
         * Any empty string or zero time also makes it invalid, so a default-constructed session
         * never passes.
         */
        val isValid get() =
            sessionToken.isNotEmpty() && tmpSecretId.isNotEmpty() && tmpSecretKey.isNotEmpty() &&
            beginTime > 0 && expiredTime > 0 && lastTime > 0 &&
            (beginTime + (SystemClock.elapsedRealtime() - lastTime) / 1000 < expiredTime)

        companion object SessionFactory {
            // Stamps lastTime with the current elapsedRealtime, so validity is measured from the
            // moment the response is converted.
            fun fromResponse(data: GetCosSTSTmpCredentialsRsp) = CosSession(
                sessionToken = data.sessionToken,
                tmpSecretId = data.tmpSecretId,
                tmpSecretKey = data.tmpSecretKey,
                beginTime = data.startTime,
                expiredTime = data.expiredTime,
                lastTime = SystemClock.elapsedRealtime(),
            )
        }
    }

    /**
     * 腾讯云临时秘钥提供者
     * 临时秘钥的响应结果不缓存，需要获取APP缓存
     */
    class CredentialsProvider(
        private val cosSession: CosSession
    ) : BasicLifecycleCredentialProvider() {

        /**
         * Returns the same session values on every call. Fresh credentials only arrive when
         * doUpload builds a new CredentialsProvider around a newer CosSession.
         */
        override fun fetchNewCredentials(): QCloudLifecycleCredentials {
            return SessionQCloudCredentials(
                cosSession.tmpSecretId,
                cosSession.tmpSecretKey,
                cosSession.sessionToken,
                cosSession.beginTime,
                cosSession.expiredTime,
            )
        }
    }

    interface UploadListener {
        fun onStateChanged(state: TransferState)

        fun onProgress(complete: Long, target: Long)

        fun onSuccess(accessUrl: String)

        fun onFailure(clientException: CosXmlClientException?, serviceException: CosXmlServiceException?)
    }

    /**
     * Supplies an empty onProgress, so subclasses only need to implement the state, success and
     * failure callbacks.
     */
    abstract class UploadListenerAdapter : UploadListener {
        override fun onProgress(complete: Long, target: Long) {}
    }

    /**
     * 获取bucket名称
     */
    fun getBucket(type: Int): String {
        // environmentCode 0 selects the production bucket names and any other code the test ones.
        // type 1 picks the im bucket and any other type the user bucket; for example, type 0 in
        // environment 0 gives knock-user.
        return if (AppConfig.environmentCode == 0) {
            if (type == 1) "knock-im" else "knock-user"
        } else {
            if (type == 1) "knock-im-test" else "knock-user-test"
        }
    }


    fun upload(context: Context,
               localPath: String?, bData: ByteArray?, cosPath: String,
               listener: UploadListener?, bucket: String) {
        // 上传源可以有两种，初始化也有两种，如果参数不合法则不上传
        val cosRequest = when {
            // A non-blank localPath wins even when bData is also supplied.
            !localPath.isNullOrBlank() -> createFileRequest(localPath, cosPath, bucket)
            bData != null && bData.isNotEmpty() -> createDataRequest(bData, cosPath, bucket)
            else -> {
                // Returns without calling the listener, so the caller gets no failure callback in
                // this case.
                GLog.e("CosManager", "both localPath and data is empty!")
                return
            }
        }

        // 临时秘钥缓存方式判断
        val session = cachedSession
        // If two uploads start while the session is missing or expired, each fetches its own
        // session, and whichever result arrives later overwrites the cache.
        if (session == null || !session.isValid) {
            CosRepository.getCosSession(bucket).applyMainSchedulers().subscribe(SessionCallback(context, cosRequest, cosPath, listener, bucket))
        } else {
            doUpload(context, cosRequest, cosPath, listener, bucket, session)
        }
    }

    /**
     * Carries the prepared request and the upload arguments across the asynchronous session fetch.
     */
    private class SessionCallback(private val context: Context,
                                  private val cosRequest: PutObjectRequest,
                                  private val cosPath: String,
                                  private val listener: UploadListener?,
                                  private val bucket: String): ApiCallback<CosSession>() {

        override fun onError(errorCode: Int, errorMsg: String, data: CosSession?) {
            GLog.e("CosManager", "getCosSession error, errorCode = $errorCode, errorMsg = $errorMsg")
            // The fetch error code and message are wrapped in a client exception, so listeners
            // receive session failures and upload failures through the same onFailure.
            listener?.onFailure(CosXmlClientException(errorCode, errorMsg), null)
        }

        override fun onSuccess(data: CosSession) {
            // Cached before uploading, so later uploads skip the fetch until isValid turns false.
            cachedSession = data
            doUpload(context, cosRequest, cosPath, listener, bucket, data)
        }

    }

    private fun doUpload(context: Context,
                         cosRequest: PutObjectRequest,
                         cosPath: String,
                         listener: UploadListener?,
                         bucket: String, session: CosSession) {
        GLog.i("CosManager", "doUpload, localPath = ${cosRequest.getSrcPath()}, dataLength=${cosRequest.getData()?.size} " +
                ",cosPath = $cosPath, bucket = $bucket")

        // A new service and transfer manager are built for every upload, each bound to this
        // session's credentials.
        val service = CosXmlService(context, serviceConfig, CredentialsProvider(session))
        val manager = TransferConfig.Builder()
            .build()
        val transferService = TransferManager(service, manager)
        // Asks the SDK to compute and send an MD5 for the body, in addition to the x-cos-meta-md5
        // header set when the request was created.
        cosRequest.setNeedMD5(true)

        val uploadTask = transferService.upload(cosRequest, null)
        // Each SDK event goes through a helper that forwards it to the optional listener and logs
        // it.
        uploadTask.setTransferStateListener { state -> onTransferStateChanged(listener, state) }
        uploadTask.setCosXmlProgressListener { complete, target -> onUploadProgress(listener, cosRequest, complete, target) }
        uploadTask.setCosXmlResultListener(UploadCallback(cosRequest, listener))
    }

    /**
     * Adapts the SDK result callbacks to the caller's listener; the request is kept only so its
     * source path or data length can be logged.
     */
    private class UploadCallback(
        private val cosRequest: PutObjectRequest,
        private val listener: UploadListener?
    ) : upload.UploadCallback {

        override fun onSuccess(request: UploadRequest, result: CosResult) {
            GLog.i("CosManager", "upload success, localPath=${cosRequest.getSrcPath()}, " +
                    "dataLength=${cosRequest.getData()?.size}, accessUrl=${result.accessUrl}")
            // The listener receives the access URL reported by the SDK result.
            listener?.onSuccess(result.accessUrl)
        }

        override fun onFailure(
            request: UploadRequest,
            clientException: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        ) {
            GLog.e("CosManager", "upload fail, localPath=${cosRequest.getSrcPath()}, " +
                    "dataLength=${cosRequest.getData()?.size}, clientException=$clientException, " +
                    "serviceException=$serviceException")
            listener?.onFailure(clientException, serviceException)
        }
    }

    private fun onUploadProgress(listener: UploadListener?, cosRequest: PutObjectRequest, complete: Long, target: Long) {
        listener?.onProgress(complete, target)
        GLog.i("CosManager", "upload progress, complete=$complete, target=$target, " +
                "localPath=${cosRequest.getSrcPath()}, dataLength=${cosRequest.getData()?.size}")
    }

    private fun createFileRequest(localPath: String, cosPath: String, bucket: String): PutObjectRequest {
        // The file's MD5 is computed here, before the transfer starts, and attached as custom
        // metadata.
        return PutObjectRequest("$bucket-YOUR_APP_ID", cosPath, localPath).apply {
            setRequestHeaders("x-cos-meta-md5", FileHashUtil.fileMd5(localPath))
        }
    }

    private fun createDataRequest(bData: ByteArray, cosPath: String, bucket: String): PutObjectRequest {
        // Same as the file request, but the MD5 is taken over the in-memory bytes.
        return PutObjectRequest("$bucket-YOUR_APP_ID", cosPath, bData).apply {
            setRequestHeaders("x-cos-meta-md5", FileHashUtil.bytesMd5(bData))
        }
    }

    private fun onTransferStateChanged(listener: UploadListener?, state: TransferState) {
        listener?.onStateChanged(state)
        GLog.i("CosManager", "upload trans state change, state = $state")
    }
}
