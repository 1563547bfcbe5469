/*
 * Hosts a Flutter screen, forwards its lifecycle to a PageDelegate, and covers the Flutter surface
 * with a snapshot image across pause and resume. setContentView wraps the content in a white
 * FrameLayout, and onFlutterSurfaceViewCreated records the surface view. On API 24 and up, onPause
 * lays a bitmap copy of that surface over the content, and onResume removes it 300 ms later unless
 * another pause came first. Activity results go to the QQ auth manager and then to each listener
 * registered through add/removeActivityResultListener.
 */
package com.synerio.android.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager.OnActivityResultListener
import android.view.PixelCopy
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PageDelegate
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PageProvider
import com.tencent.tcomponent.log.GLog
import qqauth.QqAuthManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.embedding.engine.FlutterShellArgs
import java.util.concurrent.CopyOnWriteArraySet
import app.util3.RoundOutlineProvider as StatusBarUtils
import app.core.AppConfig

@SuppressLint("ActivityRouterAnnotationDetector")
open class BaseActivity : FlutterActivity(), PageProvider {
    private val pageDelegate = PageDelegate()
    /**
     * A copy-on-write set ignores duplicate registrations and lets a listener remove itself while
     * results are being dispatched.
     */
    private val activityResultListeners = CopyOnWriteArraySet<OnActivityResultListener>()

    override val page: PageDelegate get() = pageDelegate

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The framework handles the result first, then the QQ auth manager, then every registered
        // listener; the boolean each listener returns is ignored.
        QqAuthManager.getInstance().onActivityResult(requestCode, resultCode, intent)
        activityResultListeners.forEach {
            it.onActivityResult(requestCode, resultCode, intent)
        }
    }

    fun addActivityResultListener(listener: OnActivityResultListener) {
        activityResultListeners.add(listener)
    }

    fun removeActivityResultListener(listener: OnActivityResultListener) {
        activityResultListeners.remove(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageDelegate.attach(this)
        GLog.i("BaseActivity", "${this.javaClass.simpleName} on create")
        // Lets the layout extend under the status bar before StatusBarUtils gives the bar color
        // value 0.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        StatusBarUtils.setStatusBarColor(window, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        pageDelegate.destroy()
        // Removes the logging callback added when the surface was created; with no surface this is
        // skipped.
        surfaceView?.holder?.removeCallback(surfaceCallback)
    }

    override fun onPause() {
        super.onPause()
        pageDelegate.pause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val placeholder = placeholderView
            // Before the Flutter surface exists there is nothing to copy, so onPause ends here
            // once the delegate is paused.
            val surfaceView = this.surfaceView ?: return
            // Each pause bumps the counter, so a clear scheduled by an earlier resume can tell
            // that it is stale.
            ++snapshotCounter
            try {
                // A zero width or height makes createBitmap throw, which lands in the catch before
                // the placeholder is added.
                val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
                placeholder?.setImageBitmap(bitmap)
                // Added last with FrameLayout's default match-parent params, the image sits over
                // the Flutter content while PixelCopy fills the bitmap asynchronously.
                this.contentLayout?.addView(placeholder)
                // the copy result is not used
                PixelCopy.request(surfaceView, bitmap, PixelCopy.OnPixelCopyFinishedListener { }, Handler())
                GLog.e("BaseActivity", "copy surface view success")
            } catch (t: Throwable) {
                GLog.e("BaseActivity", "copy surface view error:$t, stack:${t.stackTrace}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pageDelegate.resume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Example: resume captures 1, a new pause raises the counter to 2, and the delayed
            // clear(1) then leaves the newer snapshot in place.
            val counter = snapshotCounter
            Handler().postDelayed({
                clearPlaceholder(counter)
            }, 300L)
        }
    }

    override fun onFlutterSurfaceViewCreated(flutterSurfaceView: FlutterSurfaceView) {
        super.onFlutterSurfaceViewCreated(flutterSurfaceView)
        surfaceView = flutterSurfaceView

        flutterSurfaceView.holder.addCallback(surfaceCallback)
    }

    override fun setContentView(view: View) {
        placeholderView = ImageView(this)
        val layout = FrameLayout(this)
        layout.setBackgroundColor(Color.WHITE)
        layout.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The white FrameLayout becomes the real content, so onPause can stack the placeholder
        // over the passed view.
        super.setContentView(layout)
        this.contentLayout = layout
    }

    override fun getFlutterShellArgs(): FlutterShellArgs {
        val engine = super.getFlutterShellArgs()
        // The --cache-sksl flag is added only in Flutter driver test mode; otherwise the default
        // args return unchanged.
        if (AppConfig.isFlutterDriverTest) {
            engine.add("--cache-sksl")
        }
        return engine
    }

    private var contentLayout: FrameLayout? = null

    private var surfaceView: FlutterSurfaceView? = null

    private var placeholderView: ImageView? = null
    private var snapshotCounter = 0
    private val surfaceCallback = FlutterSurfaceCallback()

    private fun clearPlaceholder(counter: Int) {
        if (counter == snapshotCounter) {
            placeholderView?.setImageDrawable(null)
            contentLayout?.removeView(placeholderView)
        }
    }

    private class FlutterSurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            GLog.i("BaseActivity", "flutter surface change:($width, $height)")
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            GLog.i("BaseActivity", "flutter surface created")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            GLog.i("BaseActivity", "flutter surface destroy")
        }
    }
}
