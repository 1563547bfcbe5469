/*
 * Decodes a rectangle of an encoded image into an ARGB_8888 bitmap and can shrink it to a
 * requested cache size. decodeAddress copies the bytes out of native memory and passes them to
 * decodeBytes. Any throwable raised while decoding is logged and turns into null.
 */
package com.tencent.kk_image.region

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.util.Log
import com.tencent.kk_image.util.NativeBitmapUtil

class RegionDecoder {
    companion object {
        fun decodeAddress(
            address: Long,
            length: Int,
            region: Rect,
            cacheWidth: Int?,
            cacheHeight: Int?,
            downSampleThreshold: Float?
        ): Bitmap? {
            // A failed native read returns null before any decoding is tried.
            val bytes = NativeBitmapUtil.readBytes(address, length) ?: return null
            val bitmapRet = decodeBytes(
                bytes,
                length,
                region,
                cacheWidth,
                cacheHeight,
                downSampleThreshold
            )
            return bitmapRet
        }

        fun decodeBytes(
            bytes: ByteArray,
            length: Int,
            region: Rect,
            cacheWidth: Int?,
            cacheHeight: Int?,
            downSampleThreshold: Float?,
        ): Bitmap? {
            var newBitmap: Bitmap? = null
            val opt = BitmapFactory.Options()
            return try {
                val decoder = BitmapRegionDecoder.newInstance(
                    bytes,
                    0,
                    length,
                    false
                )
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888
                newBitmap = try {
                    decoder.decodeRegion(
                        region,
                        opt
                    )
                } finally {
                    // The decoder is recycled in finally, so its native resources are released
                    // even when decodeRegion throws.
                    decoder.recycle()
                }
                newBitmap ?: return null
                // With no target size, the region is returned at full resolution.
                if (cacheWidth == null && cacheHeight == null) {
                    return newBitmap
                }
                // A missing dimension keeps the outWidth:outHeight ratio with integer division:
                // cacheHeight 150, outWidth 400, outHeight 300 gives width 200.
                val finalCacheW = cacheWidth ?: (cacheHeight!! * opt.outWidth / opt.outHeight)
                val finalCacheH = cacheHeight ?: (cacheWidth!! * opt.outHeight / opt.outWidth)

                val scale = finalCacheW / newBitmap.width.toFloat()
                val finalScale = downSampleThreshold ?: 1.0f
                // Scaling happens only below the threshold (default 1.0, so only shrinking):
                // decoded width 400 with target 200 gives 0.5 and scales, while target 800 gives
                // 2.0 and keeps the original.
                if (scale < finalScale) {
                    newBitmap = Bitmap.createScaledBitmap(
                        newBitmap,
                        finalCacheW,
                        finalCacheH,
                        false
                    )
                }
                newBitmap
            } catch (e: Throwable) {
                Log.e("RegionDecoder", "$e")
                // Frees the bitmap if it was already decoded before the failure.
                newBitmap?.recycle()
                null
            }
        }
    }
}
