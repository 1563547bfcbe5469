/*
 * Receives the result of a bitmap load: the bitmap, or the exception.
 */
package imageloader

import android.graphics.Bitmap

interface BitmapLoadCallback {
    fun onSuccess(bitmap: Bitmap)

    fun onFailure(e: Exception)
}
