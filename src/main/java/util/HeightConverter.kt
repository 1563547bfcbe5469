package util

import android.app.Activity
import kotlin.math.roundToInt

/**
 * Turns a height in physical pixels into Flutter's logical pixels for the activity's display.
 */
object HeightConverter {
  fun convert(height: Int, activity: Activity): Int =
    (height / activity.resources.displayMetrics.density).roundToInt()
}
