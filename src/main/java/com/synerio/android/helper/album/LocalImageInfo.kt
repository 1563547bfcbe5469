/*
 * Builds a LocalImageInfo for a local file. fromUri strips the file scheme, checks that the file
 * exists, and calls fromPath. fromPath reads EXIF orientation and size, falling back to a
 * bounds-only bitmap decode when either dimension is 0. fromUri then adds a MIME type guessed from
 * the extension and sets the stripped path.
 */
package com.synerio.android.helper.album

import android.graphics.BitmapFactory
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import com.tencent.tcomponent.log.GLog
import java.io.File
import java.io.IOException

class LocalImageInfo : LocalMediaInfo() {

    companion object {

        fun fromUri(uri: String?): LocalImageInfo? {
            var uri = uri
            if (uri != null && uri.startsWith("file:///")) {
                uri = uri.substring(7)
            } else if (uri != null && uri.startsWith("file://")) {
                uri = uri.substring(6)
            }
            // Stays null for a null uri, a missing file or an IOException.
            var result: LocalImageInfo? = null
            if (uri != null) {
                try {
                    val file = File(uri)
                    if (file.exists()) {
                        result = fromPath(uri)
                        var mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                        if (mime == null) {
                            // Unknown or empty extensions fall back to the wildcard type.
                            mime = "*/*"
                        }
                        result.mimeType = mime
                        result.path = uri
                    }
                } catch (e: IOException) {
                    GLog.e("LocalImageInfo", "fail: $e")
                }

            }
            return result
        }

        /**
         * Never returns null and leaves mimeType and path unset; only fromUri fills them.
         */
        fun fromPath(path: String): LocalImageInfo {
            var w = 0
            var h = 0
            var orientation = ExifInterface.ORIENTATION_NORMAL
            try {
                val exif = ExifInterface(path)
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                w = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
                h = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
                GLog.i("LocalImageInfo", "exif img info: w=$w, h=$h")
            } catch (e: IOException) {
                GLog.e("LocalImageInfo", "get image size err: $e")
            }

            // Covers EXIF without dimensions or a failed EXIF read. inJustDecodeBounds fills
            // outWidth and outHeight without allocating pixels, and these can be -1 if the file
            // cannot be decoded.
            if (w == 0 || h == 0) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                w = options.outWidth
                h = options.outHeight
            }

            val info = LocalImageInfo()
            info.orientation = exifOrientationToDegrees(orientation)
            info.width = w
            info.height = h
            return info
        }


        /**
         * Only four EXIF values are mapped: 270 becomes -90, and mirrored or unknown values give
         * 0.
         */
        private fun exifOrientationToDegrees(exifOrientation: Int): Int {
            var rotation = 0
            when (exifOrientation) {
                ExifInterface.ORIENTATION_NORMAL -> {
                    rotation = 0
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    rotation = 90
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    rotation = 180
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    rotation = -90
                }
            }

            return rotation
        }



    }

}
