/*
 * Hosts the Flutter engine and passes startup parameters to it. A jump target in the init_params
 * extra is stored in the jump channel handler as jumpPage, whether it arrives on first create or
 * later through onNewIntent. configureFlutterEngine attaches that handler and registers the
 * authorization channel on the engine's Dart executor, and cleanUpFlutterEngine registers null in
 * its place. start builds the intent that LaunchActivity and JumpActivity use to open this
 * activity.
 */
package com.synerio.android.ui.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.synerio.android.flutter.channel.FlutterChannelRegistrar
import com.synerio.android.flutter.channel.JumpChannelHandler
import com.synerio.android.helper.caller.PlatformAuthorizationPlugin
import com.synerio.android.helper.util.NetworkStateNotifier
import com.synerio.android.helper.util.ShakeLogUtil
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.permission_aspectj.PermissionHelper
import io.flutter.embedding.engine.FlutterEngine

@SuppressLint("ActivityRouterAnnotationDetector")
class MainActivity : BaseActivity() {

    private val jumpChannelHandler = JumpChannelHandler()
    private val networkNotifier = NetworkStateNotifier()

    /**
     * Exposes the base class's engine publicly; null when there is none.
     */
    val flutterEngineInstance: FlutterEngine? get() = flutterEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jumpUri = intent?.getStringExtra("init_params")
        if (jumpUri != null) {
            jumpChannelHandler.putParam("jumpPage", jumpUri)
        }
        // The network notifier is started with the same handler that holds jumpPage.
        networkNotifier.start(jumpChannelHandler)
        ShakeLogUtil.startListening()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uriStr = intent.getStringExtra("init_params")
        if (uriStr != null) {
            jumpChannelHandler.putParam("jumpPage", uriStr)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * Registers the platform channels on the engine's Dart executor.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        try {
            // A failed load is logged and swallowed, so engine configuration still continues.
            System.loadLibrary("mmkv")
        } catch (t: Throwable) {
            GLog.e("MainActivity", "loadLibrary error, throwable = $t")
        }
        super.configureFlutterEngine(flutterEngine)
        GLog.i("MainActivity", "configureFlutterEngine")
        val binaryMessenger = flutterEngine.dartExecutor
        val registry = FlutterChannelRegistrar(binaryMessenger)
        PlatformAuthorizationPlugin.registerChannel(registry)
        jumpChannelHandler.attach(flutterEngine.dartExecutor)
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        super.cleanUpFlutterEngine(flutterEngine)
        PlatformAuthorizationPlugin.registerChannel(null)
    }

    companion object {
        fun start(context: Context, initParams: String?, intent: Intent? = null) {
            // Copying the caller's intent keeps its extras and data, while component and flags are
            // overwritten. NEW_TASK lets a non-Activity context start it, as navigateByUri may
            // pass one, and CLEAR_TOP removes activities above an existing instance.
            val naviIntent = if (intent == null) Intent() else Intent(intent)
            naviIntent.component = ComponentName(context, MainActivity::class.java)
            naviIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // With null, any init_params already in a copied intent is kept.
            if (initParams != null) {
                naviIntent.putExtra("init_params", initParams)
            }
            context.startActivity(naviIntent)
        }
    }
}
