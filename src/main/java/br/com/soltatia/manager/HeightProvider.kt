package br.com.soltatia.manager

import android.app.Activity
import android.view.View

/**
 * The keyboard height in pixels, 0 while it is closed.
 */
interface HeightProvider {
  val height: Int
}

/**
 * With adjustResize the content view ends where the keyboard begins, so the part of the window below
 * the content view is the keyboard.
 */
class ViewHeightProvider(
  private val activity: Activity,
  private val contentView: View
) : HeightProvider {
  override val height: Int
    get() {
      val location = IntArray(2)
      contentView.getLocationInWindow(location)
      val windowHeight = activity.window.decorView.height
      return maxOf(0, windowHeight - (location[1] + contentView.height))
    }
}
