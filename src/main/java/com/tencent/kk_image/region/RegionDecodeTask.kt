/*
 * Handles one region-decode call by reading the encoded image's native address and byte length, a
 * crop rectangle and an optional target size from the call arguments, then decoding through
 * RegionDecoder and replying on the main thread. A decoded bitmap is answered with its BitmapSpec
 * map and stored in BitmapRegistry under the spec's id. Any missing argument or failed decode
 * answers with an empty string instead.
 */
package com.tencent.kk_image.region

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import bitmap.BitmapRegistry
import bitmap.BitmapSpec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.tencent.kk_image.util.NativeBitmapUtil

class RegionDecodeTask(
    call: MethodCall,
    result: MethodChannel.Result
) : RegionTask(call, result) {
    private fun replyBitmap(bitmap: Bitmap?, result: MethodChannel.Result) {
        val rv: Any = if (bitmap != null) {
            val data = BitmapSpec().apply {
                setData(NativeBitmapUtil.pixelData(bitmap))
                setFormat("rgba8888")
                setWidth(bitmap.width)
                setHeight(bitmap.height)
            }
            val map = data.toMap()
            // The bitmap is registered under the same id carried in the returned map, so the
            // caller can find the pixels from the reply.
            BitmapRegistry.register(data.id(), bitmap)
            map
        } else {
            Log.e("KKImagePlugin", "Region decode by addr failed")
            ""
        }

        // Flutter requires a MethodChannel.Result to be answered on the platform thread, while
        // handle runs on the TaskQueue thread.
        runOnMain {
            result.success(rv)
        }
    }

    override fun handle() {
        // Read as Number and widened, because Flutter's codec delivers small integers as Integer
        // and large ones as Long.
        val address = getCall().argument<Number>("address")?.toLong()
        val length = getCall().argument<Int>("length")
        if (address == null || length == null) {
            runOnMain { getResult().success("") }
            return
        }
        val left = getCall().argument<Int>("left")
        val top = getCall().argument<Int>("top")
        val right = getCall().argument<Int>("right")
        val bottom = getCall().argument<Int>("bottom")
        if (left == null || top == null || right == null || bottom == null) {
            Log.e(
                "KKImagePlugin",
                "handleRegionDecodeAddr err with region left=$left, top=$top, right=$right, bottom=$bottom"
            )
            runOnMain { getResult().success("") }
            return
        }
        // Rect takes edges rather than a size: left 0, top 0, right 100, bottom 50 selects a
        // 100x50 area.
        val region = Rect(left, top, right, bottom)
        val cacheWidth = getCall().argument<Int>("cacheWidth")
        val cacheHeight = getCall().argument<Int>("cacheHeight")
        // Number accepts either an int or a double from Dart.
        val downSampleThreshold = getCall().argument<Number>("downSampleThreshold")?.toFloat()
        val bitmapRet = RegionDecoder.decodeAddress(
            address,
            length,
            region,
            cacheWidth,
            cacheHeight,
            downSampleThreshold
        )
        replyBitmap(bitmapRet, getResult())
    }
}
