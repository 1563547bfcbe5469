/*
 * Serves a web page's file inputs by launching either the system content picker or the camera,
 * then reports the resulting URIs back through the web view's ValueCallback. openFileChooser and
 * openFilesChooser wrap the caller's callback and go through launchChooser. launchChooser
 * registers an ActivityResultHandler on the current BaseActivity before starting anything. That
 * handler matches the result by request code, unregisters itself, and turns the returned intent or
 * the prepared photo URI into an array. The photo URI is created before the camera starts and is
 * shared with the handler through a Ref.ObjectRef.
 */
package com.synerio.android.helper.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.synerio.android.R
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.PermissionUtil
import com.synerio.android.ui.activity.BaseActivity
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.permission_aspectj.PermissionCallback
import app.core.AppManager
import toast.ToastUtil
import androidx.core.os.EnvironmentCompat
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * 用于处理webview的文件选择器相关逻辑
 * 1. 调用系统提供的拍照功能，并处理拍照结果
 * 2. 调用系统提供的文件选择器，并处理选择结果
 */
object WebViewInputFileHelper {
    /**
     * Returns false only for a null callback; otherwise it returns true regardless of what
     * launchChooser then does.
     */
    fun openFileChooser(
        callback: ValueCallback<Uri>?,
        mimeType: String?,
        allowCapture: Boolean
    ): Boolean {
        if (callback == null) {
            return false
        }
        // Only the first URI is passed on. A null or empty result, or any relative URI, reaches
        // the callback as null.
        launchChooser(mimeType, allowCapture, false) { uris: Array<Uri>? ->
            if (checkUrisAbsolute(uris)) {
                callback.onReceiveValue(uris?.firstOrNull())
            } else {
                callback.onReceiveValue(null)
            }
        }
        return true
    }

    fun openFilesChooser(
        callback: ValueCallback<Array<Uri>>?,
        mimeType: String?,
        allowCapture: Boolean
    ): Boolean {
        if (callback == null) {
            return false
        }
        // The whole array is passed on, so an empty selection arrives as an empty array rather
        // than null, and a null result stays null.
        launchChooser(mimeType, allowCapture, true) { uris: Array<Uri>? ->
            if (checkUrisAbsolute(uris)) {
                callback.onReceiveValue(uris)
            } else {
                callback.onReceiveValue(null)
            }
        }
        return true
    }

    /**
     * 调用系统提供的文件选择器
     */
    private fun startFileChooser(activity: Activity, mimeType: String?, allowMultiple: Boolean) {
        var requestMimeType: String? = mimeType
        if (requestMimeType.isNullOrBlank()) {
            requestMimeType = "*/*"
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // With this extra set, the picker may return several items in clipData, which
        // ActivityResultHandler reads.
        if (allowMultiple) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
        }
        intent.setType(requestMimeType)
        // The result comes back through the activity's listeners under FILE_CHOOSER_CODE, where
        // ActivityResultHandler picks it up.
        activity.startActivityForResult(
            Intent.createChooser(intent, "File"),
            FILE_CHOOSER_CODE
        )
    }

    @SuppressLint("NewApi")
    @Throws(IOException::class)
    private fun createImageFile(activity: Activity): File? {
        // The file is named by the capture time to the second, with no extension, so two captures
        // in the same second get the same name.
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // Returns null when there is no external pictures directory; takePhoto treats this like
        // any other failure to get a URI.
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val imageFile = File(dir, timeStamp)
        // The file is handed back only when its storage is mounted; otherwise null is returned and
        // no photo is taken.
        val state = EnvironmentCompat.getStorageState(imageFile)
        if (Environment.MEDIA_MOUNTED == state) {
            return imageFile
        }
        return null
    }

    /**
     * Used on Android 10 and above to reserve an empty MediaStore image entry whose URI the camera
     * writes into. It falls back to internal storage when external storage is not mounted.
     */
    private fun insertImageUri(activity: Activity): Uri? {
        val status = Environment.getExternalStorageState()
        if (status == Environment.MEDIA_MOUNTED) { // 判断是否有SD卡
            return activity.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
        } else {
            return activity.contentResolver.insert(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                ContentValues()
            )
        }
    }

    /**
     * 检测uri是否可用
     */
    private fun checkUrisAbsolute(uris: Array<Uri>?): Boolean {
        // A null or empty input counts as acceptable, so callers pass "nothing chosen" through
        // instead of rejecting it. A single relative URI rejects the whole array.
        if (uris == null || uris.isEmpty()) {
            return true
        }
        for (uri in uris) {
            if (!uri.isAbsolute) {
                return false
            }
        }
        return true
    }

    private fun launchChooser(
        mimeType: String?,
        allowCapture: Boolean,
        allowMultiple: Boolean,
        callback: (Array<Uri>?) -> Unit
    ) {
        // With no current activity, or one that is not a BaseActivity, nothing is launched and the
        // callback is never called.
        val activity = AppManager.getCurrentActivity() ?: return
        if (activity !is BaseActivity) {
            GLog.e("WebViewInputFileHelper", "please use BaseActivity for WebView")
            return
        }
        // This mutable holder lets the handler, which is created before the photo URI exists, read
        // the URI that takePhoto stores afterwards.
        val photoUri = Ref.ObjectRef<Uri?>()
        val handler = ActivityResultHandler(activity, callback, photoUri)
        // The handler is registered before any activity starts, so the result cannot arrive with
        // no listener in place.
        activity.addActivityResultListener(handler)
        // When capture is allowed, the camera is used instead of the picker, and mimeType and
        // allowMultiple are ignored.
        if (allowCapture) {
            photoUri.element = takePhoto(activity)
            // A null URI means the camera never started: permission was missing, there was no
            // camera app or no writable location, or the launch failed. So the handler is removed
            // and the page gets null at once.
            if (photoUri.element == null) {
                activity.removeActivityResultListener(handler)
                callback(null)
            }
        } else {
            startFileChooser(activity, mimeType, allowMultiple)
        }
    }

    private fun takePhoto(activity: Activity): Uri? {
        val context = AppUtil.getAppContext()
        // Without permission, this only requests it and returns null. This attempt ends with null,
        // and the user has to open the file input again after granting.
        if (!PermissionUtil.hasCameraPermission()) {
            val permissionCallback: PermissionCallback = PermissionCallbackAdapter(context)
            PermissionUtil.requestCameraPermission(permissionCallback, "")
            return null
        }
        val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val componentName = openCameraIntent.resolveActivity(activity.packageManager)
        // No activity can handle the capture intent, so there is no camera to start.
        if (componentName == null) {
            return null
        }
        var uri: Uri? = null
        // Android 10 and above store the photo through MediaStore. Older versions use a file in
        // app storage, shared through FileProvider from Android 7 on and as a plain file URI
        // before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //适配android 10
            uri = insertImageUri(activity)
        } else {
            var imageFile: File? = null
            try {
                imageFile = createImageFile(activity)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (imageFile != null) {
                uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".fileprovider", which has to match a
                    // FileProvider declared for the app.
                    FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".fileprovider",
                        imageFile
                    )
                } else {
                    Uri.fromFile(imageFile)
                }
            }
        }
        if (uri != null) {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Grants the camera app write access to the output URI.
            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            try {
                activity.startActivityForResult(openCameraIntent, TAKE_PHOTO_CODE)
            } catch (e: Exception) {
                GLog.e("WebViewInputFileHelper", "take photo fail: " + e.message)
                // A SecurityException shows the same no-camera-permission toast as a denied
                // permission request.
                if (e is SecurityException) {
                    ToastUtil.makeToast(context, context.resources.getString(R.string.has_no_camera_permission)).show()
                }
                return null
            }
        }
        return uri
    }

    private class ActivityResultHandler(
        private val activity: Activity, private val callback: (Array<Uri>?) -> Unit,
        private val photoRef: Ref.ObjectRef<Uri?>
    ) : PreferenceManager.OnActivityResultListener {
        @SuppressLint("NewApi")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // Returns true for the two codes this helper uses and false for any other code,
            // leaving that result unhandled here.
            when (requestCode) {
                FILE_CHOOSER_CODE -> {
                    GLog.i("WebViewInputFileHelper", "choose file result")
                    (activity as BaseActivity).removeActivityResultListener(this)
                    if (data == null) {
                        callback(null)
                        GLog.e("WebViewInputFileHelper", "data is null")
                        return true
                    }
                    // A multi-select pick returns its items in clipData, and a single pick arrives
                    // in data.data. If neither is set, the callback gets an empty array.
                    val clipData = data.clipData
                    val uris: MutableList<Uri> = ArrayList()
                    if (clipData != null) {
                        for (i in 0..<clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            uris.add(item.uri)
                        }
                    } else {
                        val uri = data.data
                        if (uri != null) {
                            uris.add(uri)
                        }
                    }

                    callback(uris.toTypedArray())
                    return true
                }

                TAKE_PHOTO_CODE -> {
                    GLog.i("WebViewInputFileHelper", "take photo result")
                    (activity as BaseActivity).removeActivityResultListener(this)
                    val photoUri = photoRef.element
                    // On cancel or failure, the MediaStore entry reserved before capture is
                    // deleted on Android 10 and above, since it holds no image.
                    if (resultCode != Activity.RESULT_OK) {
                        if (photoUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            activity.contentResolver.delete(photoUri, null, null)
                        }
                        callback(null)
                        return true
                    }
                    // On success, the result is the photo URI prepared before capture; the intent
                    // data is not read.
                    if (photoUri != null) {
                        callback(arrayOf<Uri>(photoUri))
                    } else {
                        GLog.e("WebViewInputFileHelper", "photoUri is null")
                        callback(null)
                        return true
                    }
                    return true
                }

                else -> return false
            }
        }
    }

    /**
     * Handles the outcome of the camera permission request: a denial shows a toast, and a grant
     * does nothing here.
     */
    private class PermissionCallbackAdapter(private val context: Context) : PermissionCallback {
        override fun onDenied(permissions: List<String?>) {
            ToastUtil.makeToast(
                context,
                context.resources.getString(R.string.has_no_camera_permission)
            ).show()
        }

        override fun onGranted(permissions: List<String?>) {}
        override fun proceed(): Any? {
            return null
        }
    }

    /**
     * The two codes differ so the shared result handler can tell a camera result from a picker
     * result.
     */
    private const val TAKE_PHOTO_CODE = 21982
    private const val FILE_CHOOSER_CODE = 21981
}
