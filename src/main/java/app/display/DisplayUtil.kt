/*
 * Reads the screen density in dots per inch from a context's display metrics.
 */
package app.display

import android.content.Context

object DisplayUtil {
    /*
    * 获取屏幕密度
    *
    * */
    @JvmStatic
    fun getDensityDpi(context: Context): Int{
        return context.resources.displayMetrics.densityDpi

    }
}
