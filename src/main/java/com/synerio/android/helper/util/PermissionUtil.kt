/*
 * Checks and requests camera and storage runtime permissions, and reports whether notifications
 * are enabled. Permission checks use the application context from AppUtil, while requests are
 * shown from the activity AppManager reports as current. Below Android M, or when the permissions
 * are already held, the request methods call the callback's onGranted directly with the permission
 * list and show no prompt.
 */
package com.synerio.android.helper.util

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.core.AppManager
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.permission_aspectj.PermissionAspect
import com.tencent.tcomponent.permission_aspectj.PermissionCallback
import com.tencent.tcomponent.permission_aspectj.PermissionRequest

object PermissionUtil {
@JvmStatic
fun getCurrentActivity(): Activity? = AppManager.getCurrentActivity()

/**
 * Property form of getCurrentActivity, exposed to Java as currentActivity().
 */
@get:JvmName("currentActivity")
val currentActivity: Activity? get() = getCurrentActivity()

@JvmStatic
fun hasCameraPermission(): Boolean {
    return PermissionAspect.hasPermission(AppUtil.getAppContext(), "android.permission.CAMERA")
}

@JvmStatic
fun hasStoragePermissions(): Boolean {
    // Returns true only when both the write and read external storage permissions are held.
    return PermissionAspect.hasPermission(AppUtil.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
               && PermissionAspect.hasPermission(AppUtil.getAppContext(), "android.permission.READ_EXTERNAL_STORAGE")
}

@JvmStatic
fun isNotificationEnabled(context: Context): Boolean {
    // Any exception from the notification manager is logged and reported as disabled.
    return try {
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    } catch (e: Exception) {
        GLog.e("PermissionUtil", "err when check notification enabled: $e")
        false
    }
}

/**
 * 申请相机权限
 *
 * @param callback : 申请结果的回调
 * @param message : 申请权限的具体说明
 */
@JvmStatic
fun requestCameraPermission(callback: PermissionCallback?, message: String) {
    // Runtime permissions arrived in Android M, so older versions are treated as already granted.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasCameraPermission()) {
        callback?.onGranted(
            listOf(
                "android.permission.CAMERA"
            )
        )
    } else {
        val activity = getCurrentActivity()
        // With no usable activity the request is skipped and the callback is never invoked.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            PermissionRequest.Builder.of(activity, *arrayOf("android.permission.CAMERA"))
                .setRunWithoutActivity(false)
                .setCallback(callback)
                .setMessage(message)
                .build()
                .requestPermission()
        }
    }
}

@JvmStatic
fun requestStoragePermissions(callback: PermissionCallback?) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        callback?.onGranted(listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"))
        return
    }
    if (hasStoragePermissions()) {
        callback?.onGranted(listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"))
        return
    }
    // Asks for both storage permissions together, with setRequestSettings(true) and no explanatory
    // message set.
    PermissionRequest.Builder.of(getCurrentActivity(), *arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"))
        .setRequestSettings(true)
        .setCallback(callback)
        .build()
        .requestPermission()
}
}
