/*
 * Loads an image URL into an ImageView with Glide. The request is skipped when the given context
 * resolves to a finishing or destroyed Activity, and URLs whose scheme separator is
 * percent-encoded are decoded first. Failures are logged by LoggingRequestListener unless the
 * caller supplies its own listener.
 */
package com.tencent.tcomponent.imageloader

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.tencent.tcomponent.log.GLog
import java.net.URLDecoder

internal object GlideImageUtil {
    /**
     * Unwraps ContextWrapper layers down to an Activity. An Application, or a chain that ends in
     * neither, yields null, and load2 then proceeds without the lifecycle check.
     */
    private fun findActivity(context: Context): Activity? {
        if (context is Application) {
            return null
        }
        if (context is Activity) {
            return context
        }
        if (context is ContextWrapper && context.baseContext.applicationContext != null) {
            return findActivity(context.baseContext)
        }
        return null
    }

    @JvmStatic
    fun log(log: String?){
        ImageLoaderLog.log(log)
    }

    fun load2(context: Context, imageView: ImageView, url: String, decodeFormat: DecodeFormat? = null, requestListener: RequestListener<Drawable>? = null){

        val activity = findActivity(context)

        if (activity != null) {

            if (activity.isFinishing) {
                //只判断Activity，如果isFinishing，直接不显示

                return
            }

            if (activity.isDestroyed) {
                return
            }
        }

        val parseUrl = decodeUrl(url)

        // Glide.with is reached only after the Activity checks, since Glide rejects loads for a
        // destroyed Activity.
        var builder = Glide.with(context).load(parseUrl).centerInside().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        if(decodeFormat != null) {
            builder.apply(RequestOptions().format(decodeFormat))
        }

        // A caller's listener replaces the logging one rather than being added alongside it.
        builder.addListener(requestListener ?: LoggingRequestListener(url)).dontAnimate()
            .into(imageView)
    }

    fun decodeUrl(urlRaw: String): String {
        var url = urlRaw
        if (url.contains("%3A%2F%2F")) {
            try {
                url = URLDecoder.decode(url)
            } catch (e: IllegalArgumentException) {
            }
        }
        return url
    }

    class LoggingRequestListener(private val url: String) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            GLog.e(
                "GlideImageUtil",
                "Image onLoadFailed e: $e, url: $url,"
            )
            // Returning false keeps Glide's normal failure handling, such as showing an error
            // placeholder.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    private val requestOptions by lazy {
        RequestOptions()
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }
}
