/*
 * Turns a device shake into a developer bug report. Once the object is first used, it follows
 * front/back events to register or drop a single listener with ShakeUtil. On a shake, the listener
 * vibrates, shows a toast and captures the screen, then a pool thread saves the screenshot, zips
 * the last three days of log and opens DevReportActivity. After one report the ignoring flag stays
 * set until stopIgnoring is called, so later shakes pass on to other listeners.
 */
package com.synerio.android.helper.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Vibrator
import app.core.AppManager
import app.core.AppPaths
import app.event.FrontBackEvent
import eventbus.EventBus
import app.threadpool.PoolMonitor
import toast.ToastUtil
import app.util3.BitmapSaver
import com.synerio.android.R
import com.synerio.android.ui.activity.DevReportActivity
import com.synerio.android.ui.activity.MainActivity
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.utils.ZipUtil
import java.util.concurrent.atomic.AtomicBoolean

object ShakeLogUtil {
    private const val TAG = "ShakeLogUtil"

    /**
     * Keeps onShakeListener from being added or removed twice, since ShakeUtil's list accepts
     * duplicates.
     */
    private val listening = AtomicBoolean(false)

    private var ignoring = false

    /**
     * Shared between reports. When a shake yields no bitmap, packLog uses the value left here,
     * which is empty on the first report.
     */
    private var screenShotPath = ""

    private var zipPath = ""

    private val onShakeListener by lazy {
        object : ShakeUtil.ShakeListener {
            override fun handle(): Boolean {
                // Returning true stops ShakeUtil from offering the shake to later listeners;
                // returning false while ignoring lets them handle it.
                return if (!ignoring) {
                    startIgnoring()
                    startReport()
                    true
                } else {
                    false
                }
            }
        }
    }

    init {
        EventBus
            .subscribe("SwitchFrontAndBackEvent", FrontBackEvent::class.java)
            .onEvent { onFrontBackEvent(it) }
    }

    private fun onFrontBackEvent(event: FrontBackEvent) {
        // State 1 stops listening; every other state starts it.
        if (event.state() == 1) {
            stopListening()
        } else {
            startListening()
        }
    }

    /**
     * The capture happens here on the calling thread, while saving the bitmap, zipping and opening
     * the report run on a pool thread.
     */
    private fun startReport() {
        // 用户震动提示
        val vibrator = getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(500)
        val context = getAppContext()
        ToastUtil.makeText(
            context,
            context.resources.getString(R.string.report_handle_start),
        ).show()

        // 截屏
        val bitmap: Bitmap? = captureScreen()

        // 加入线程池
        PoolMonitor.pool().executor().submit { packLog(bitmap) }
    }

    private fun packLog(bitmap: Bitmap?) {
        if (bitmap != null) {
            // The millisecond timestamp keeps each screenshot and zip name distinct between
            // reports.
            screenShotPath = AppPaths.tempDir + "log/" + "ScreenShort_" + System.currentTimeMillis() + ".jpg"
            BitmapSaver.save(bitmap, screenShotPath, 8, Bitmap.CompressFormat.JPEG)
        }
        GLog.i(TAG, "screen_short path=$screenShotPath")
        val recentLogPath: String = getRecentLogPath()
        try {
            zipPath = AppPaths.tempDir + "log/" + System.currentTimeMillis() + ".zip"
            val success = ZipUtil.zipFiles(
                arrayOf(recentLogPath),
                zipPath,
            )
            if (success) {
                GLog.i(TAG, "zipLog: $zipPath")
                val currentActivity = AppManager.getCurrentActivity()
                if (currentActivity != null) {
                    // The report screen opens only when the zip succeeded and an activity is in
                    // front.
                    DevReportActivity.start(currentActivity, screenShotPath, zipPath)
                }
            } else {
                GLog.e(TAG, "zip log fail")
            }
        } catch (e: Exception) {
            GLog.e(TAG, e.toString())
            e.printStackTrace()
        }
    }

    private fun captureScreen(): Bitmap? {
        val currentActivity = AppManager.getCurrentActivity()
        if (currentActivity == null) {
            GLog.e(TAG, "can not get current activity")
            return null
        }

        val decorView = currentActivity.window.decorView

        // Flutter 页面优先从渲染器截图
        val mainActivity = PermissionUtil.getCurrentActivity() as? MainActivity
        if (mainActivity != null) {
            val flutterEngine = mainActivity.flutterEngine
            if (flutterEngine != null) {
                val renderer = flutterEngine.renderer
                if (renderer != null) {
                    val fOnceBitmap = renderer.bitmap
                    if (fOnceBitmap != null) {
                        return fOnceBitmap
                    }
                }
            }
        }

        // A view not yet laid out has zero size, and createBitmap would throw on it, so null is
        // returned instead.
        if (decorView.width <= 0 || decorView.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decorView.draw(canvas)
        return bitmap
    }

    fun getRecentLogPath(): String {
        var recentLog = ""
        val curTime = System.currentTimeMillis()
        // Three days in milliseconds is 3 × 24 × 3600 × 1000 = 259,200,000, which still fits in
        // Int before it widens to Long.
        val startTime = curTime - 3 * 24 * 3600 * 1000
        val fileLog = GLog.getFileLog(startTime, curTime)

        // The size is logged in whole KiB; when there is no file, the result stays empty.
        if (fileLog != null && fileLog.exists()) {
            GLog.d(TAG, "logFile=$fileLog, size=" + fileLog.length() / 1024)
            recentLog = fileLog.absolutePath
        } else {
            GLog.e(TAG, "log file not exist:$fileLog")
        }
        return recentLog
    }

    fun startIgnoring() {
        ignoring = true
    }

    fun stopIgnoring() {
        ignoring = false
    }

    fun startListening() {
        // compareAndSet lets only one concurrent caller register the listener; stopListening
        // mirrors this for removal.
        if (!listening.get()) {
            if (listening.compareAndSet(false, true)) {
                ShakeUtil.addListener(onShakeListener)
            }
        }
    }

    fun stopListening() {
        if (listening.get()) {
            if (listening.compareAndSet(true, false)) {
                ShakeUtil.removeListener(onShakeListener)
            }
        }
    }
}
