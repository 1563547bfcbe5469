/*
 * Acts as the launch screen. It closes itself at once when brought back to the front of an
 * existing task. Otherwise it goes straight to MainActivity if the licence is agreed, or shows the
 * licence dialog; after confirmation it continues to MainActivity or, for a link left by
 * JumpActivity, back into JumpActivity. Any OnceMoreArgs extra is stored in ArgumentPassingManager
 * before either branch.
 */
package com.synerio.android.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.synerio.android.flutter.channel.FlutterChannelRegistrar
import com.synerio.android.R
import com.tencent.argument_passing.ArgumentPassingManager
import com.tencent.tcomponent.log.GLog
import app.core.AppConfig
import app.dialog.LicenceDialog

@SuppressLint("ActivityRouterAnnotationDetector")
class LaunchActivity : AppCompatActivity() {

    private var targetUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Started again on top of an existing task: just close this instance
        val isEverOpenThenFinish = (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
        GLog.i("LaunchActivity", "flag = $isEverOpenThenFinish")
        // The extra must be a String or absent; any other type makes this cast throw.
        val appLaunchInfo: String? = intent?.extras?.get("OnceMoreArgs") as String?
        GLog.i("LaunchActivity", "onCreate: $appLaunchInfo")
        if (appLaunchInfo != null) {
            ArgumentPassingManager.putArgument("OnceMoreArgs", appLaunchInfo)
        }
        if (isEverOpenThenFinish) {
            super.onCreate(savedInstanceState)
            finish()
        } else {
            super.onCreate(savedInstanceState)
            setupStatusBar(this)
            setContentView(R.layout.activity_launch)
            // On this branch targetUrl is still null, so MainActivity gets no initial params; only
            // the launching intent is carried over.
            if (AppConfig.instance.isAgreedLicence()) {
                jumpToMain()
            } else {
                targetUrl = intent.getStringExtra("url")
                showSplashDialog()
            }
        }
    }

    private fun showSplashDialog() {
        FlutterChannelRegistrar.instance.setSplashShown(true)

        LicenceDialog(this).apply {
            setOnConfirmListener { onDialogConfirm(it) }
            show()
        }
    }

    private fun onDialogConfirm(view: View?) {
        // targetUrl is non-null only when a url extra was present, such as when JumpActivity
        // redirected here.
        val url = targetUrl
        if (url == null) {
            jumpToMain()
        } else {
            val intent = Intent(this, JumpActivity::class.java)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
        finish()
    }

    private fun setupStatusBar(activity: Activity) {
        // From Lollipop on, content is laid out behind a transparent status bar; earlier versions
        // use the translucent status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            val decorView = window.decorView
            val option =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            val window = activity.window
            val attributes = window.attributes
            val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = attributes.flags or flagTranslucentStatus
            window.attributes = attributes
        }
    }

    /**
     * The launching intent is copied into MainActivity's start intent, so its extras and data
     * travel with it.
     */
    private fun jumpToMain() {
        MainActivity.start(this, targetUrl, intent)
        finish()
    }

    private companion object
}
