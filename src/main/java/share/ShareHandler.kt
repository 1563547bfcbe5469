/*
 * Sends one share request to QQ, QZone, WeChat or Moments by action type, then to the web-page or
 * image variant by content type. share() finds the current activity and picks the channel method.
 * Each channel calls ShareLauncher with one of two adapter listeners that turn platform callbacks
 * into calls on the caller's ShareListener. A missing activity, an unsupported action and an
 * unsupported content type are reported as onError with -200, -100 and -202.
 */
package share

import android.app.Activity
import com.synerio.android.helper.share.ShareActionType
import com.synerio.android.helper.share.ShareContentType
import com.synerio.android.helper.util.PermissionUtil
import com.tencent.tcomponent.log.GLog
import qqauth.Pigeon
import qqlogin.QqLoginError
import wxauth.WeChatShareListener

class ShareHandler(private val actionType: ShareActionType,
                   private val shareContent: ShareContent,
                   private val shareListener: ShareListener) {

    /**
     * Adapter for QQ and QZone results. An error maps to onError with code 0 and an empty message
     * when the error or its fields are null. Cancel and complete both report onSuccess, so the
     * caller cannot tell a cancelled share from a finished one. Start and progress are ignored.
     */
    private var qqListener: Pigeon = object : Pigeon {
        override fun onError(qqLoginError: QqLoginError?) {
            GLog.e(TAG, "share qq error, onError = $qqLoginError")
            shareListener.onError(qqLoginError?.code ?: 0, qqLoginError?.message ?: "")
        }

        override fun onCancel() {
            shareListener.onSuccess()
        }

        override fun onStart() {

        }

        override fun onProgress(progress: Int) {

        }

        override fun onComplete(result: Any?) {
            shareListener.onSuccess()
        }
    }

    /**
     * Adapter for WeChat results. Complete, cancel and finish each map to onSuccess, and an error
     * passes its code through with a null message turned into an empty string.
     */
    private var weChatListener: WeChatShareListener = object : WeChatShareListener {
        override fun onError(ret: Int, msg: String?) {
            GLog.e(TAG, "share weChat error, errorCode = $ret, errorMsg = $msg")
            shareListener.onError(ret, msg ?: "")
        }

        override fun onComplete() { shareListener.onSuccess() }

        override fun onCancel() { shareListener.onSuccess() }

        override fun onFinish() { shareListener.onSuccess() }
    }

    private fun shareViaQq(activity: Activity) {
        when (shareContent.contentType) {
            // WEB content sends the title, summary, link and thumbnail URL, and IMAGE sends only
            // the local imageUri. Any other content type reports -202 without calling the
            // launcher.
            ShareContentType.WEB -> ShareLauncher.shareToQQ(
                activity,
                shareContent.title,
                shareContent.summary,
                shareContent.webUrl,
                shareContent.thumbUrl,
                "",
                qqListener
            )
            ShareContentType.IMAGE -> ShareLauncher.shareLocalImageToQQ(activity, shareContent.imageUri, qqListener)
            else -> shareListener.onError(-202, "UnSupport contentType type: ${shareContent.contentType}")
        }
    }

    private fun shareViaQZone(activity: Activity) {
        when (shareContent.contentType) {
            ShareContentType.WEB -> ShareLauncher.shareToQZone(
                activity,
                shareContent.title,
                shareContent.summary,
                shareContent.webUrl,
                shareContent.thumbUrl,
                qqListener
            )
            ShareContentType.IMAGE -> ShareLauncher.shareLocalImageToQZone(activity, shareContent.imageUri, qqListener)
            else -> shareListener.onError(-202, "UnSupport contentType type: ${shareContent.contentType}")
        }
    }

    private fun shareViaWeChat(activity: Activity) {
        when (shareContent.contentType) {
            // The WeChat variants also receive GlideBitmapLoader, so the thumbnail or image can be
            // fetched by URL before sending.
            ShareContentType.WEB -> ShareLauncher.shareWebPageToWX(
                activity,
                shareContent.title,
                shareContent.summary,
                shareContent.webUrl,
                shareContent.thumbUrl,
                GlideBitmapLoader,
                weChatListener
            )
            ShareContentType.IMAGE -> ShareLauncher.shareImageToWX(
                activity,
                shareContent.imageUri,
                GlideBitmapLoader,
                weChatListener
            )
            else -> shareListener.onError(-202, "UnSupport contentType type: ${shareContent.contentType}")
        }
    }

    private fun shareViaMoments(activity: Activity) {
        when (shareContent.contentType) {
            ShareContentType.WEB -> ShareLauncher.shareWebPageToWXCircle(
                activity,
                shareContent.title,
                shareContent.summary,
                shareContent.webUrl,
                shareContent.thumbUrl,
                GlideBitmapLoader,
                weChatListener
            )
            ShareContentType.IMAGE -> ShareLauncher.shareImageToWXCircle(
                activity,
                shareContent.imageUri,
                GlideBitmapLoader,
                weChatListener
            )
            else -> shareListener.onError(-202, "UnSupport contentType type: ${shareContent.contentType}")
        }
    }

    /**
     * Looks up the current activity on every call rather than at construction. When none is found,
     * it reports -200 and launches nothing.
     */
    fun share() {
        val activity = PermissionUtil.getCurrentActivity()
        if (activity == null) {
            shareListener.onError(-200, "Could not find top activity!")
            return
        }
        when (actionType) {
            ShareActionType.QQ -> shareViaQq(activity)
            ShareActionType.ZONE -> shareViaQZone(activity)
            ShareActionType.WE_CHAT -> shareViaWeChat(activity)
            ShareActionType.MOMENTS -> shareViaMoments(activity)
            else -> shareListener.onError(-100, "UnSupport action type: $actionType")
        }
    }

    companion object {
        private const val TAG = "ShareHandler"
    }
}
