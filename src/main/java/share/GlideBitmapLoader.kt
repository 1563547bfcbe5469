/*
 * Loads a bitmap for a URL with Glide on a background pool thread and reports the result through
 * the callback. loadBitmap only schedules the work. fetchBitmap blocks on the Glide future, so it
 * has to stay off the main thread.
 */
package share

import app.threadpool.ThreadHelper
import com.bumptech.glide.Glide
import com.synerio.android.helper.util.AppUtil
import imageloader.BitmapLoadCallback
import imageloader.BitmapLoader

object GlideBitmapLoader : BitmapLoader {
    override fun loadBitmap(url: String?, callback: BitmapLoadCallback?) {
        ThreadHelper.execute({
            fetchBitmap(url, callback)
        }, 5, null, false)
    }

    private fun fetchBitmap(url: String?, callback: BitmapLoadCallback?) {
        try {
            val bitmap = Glide.with(AppUtil.getAppContext())
                .asBitmap()
                .load(url)
                .submit()
                .get()
            // A null bitmap and any thrown exception both end in onFailure with the URL in the
            // message. With a null callback the result is dropped.
            if (bitmap != null) {
                callback?.onSuccess(bitmap)
            } else {
                callback?.onFailure(Exception("glide load bitmap fail, url = $url"))
            }
        } catch (e: Exception) {
            callback?.onFailure(Exception("glide load bitmap fail, url = $url", e))
        }
    }
}
