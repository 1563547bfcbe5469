/*
 * Launches the system camera with an output file under PathConfig.rootDir() + "photo/". The file
 * is named by the current time in milliseconds with a .jpg suffix. Both methods first create the
 * directory, then pass a FileUriHelper Uri as EXTRA_OUTPUT and start the activity with the
 * caller's requestCode. One returns that Uri and the other the absolute file path. The camera app
 * writes the file, so it exists only after a successful result arrives.
 */
package com.synerio.android.helper.album

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import storage.PathConfig
import fileprovider.FileUriHelper
import java.io.File

object CameraUtil {
    /**
     * 打开相机获取返回当前照相的uri
     */
    fun enterSnapshot(activity: Activity, requestCode: Int): Uri? {
        val dir =
            File(PathConfig.rootDir() + "photo/")
        if (!dir.exists()) {
            // The mkdirs result is not checked; a failure surfaces only when the camera tries to
            // write.
            dir.mkdirs()
        }
        val imageUri: Uri = FileUriHelper.getUri(
            activity, File(
                PathConfig.rootDir() + "photo/"
                        + System.currentTimeMillis() + ".jpg"
            )
        )
        val snapshot = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        snapshot.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

        // 录制高质量视频
        snapshot.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100)
        activity.startActivityForResult(snapshot, requestCode)
        return imageUri
    }

    /**
     * 打开相机，返回照片保存的文件路径
     */
    fun enterSnapshotForPath(activity: Activity, requestCode: Int): String? {
        val dir =
            File(PathConfig.rootDir() + "photo/")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val photoFile = File(
            PathConfig.rootDir() + "photo/"
                    + System.currentTimeMillis() + ".jpg"
        )
        val snapshot = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val imageUri: Uri = FileUriHelper.getUri(
            activity,
            photoFile
        )
        snapshot.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

        // 录制高质量视频
        snapshot.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100)
        activity.startActivityForResult(snapshot, requestCode)
        // Returns the path immediately, before any photo is taken.
        return photoFile.absolutePath
    }
}
