package com.synerio.android.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.synerio.android.comm.data.MutPair
import com.synerio.android.helper.util.PermissionUtil
import com.tencent.tcomponent.log.GLog
import app.core.AppConfig
import router.ARouterHelper
import java.net.URLEncoder
import java.util.LinkedList

@SuppressLint("ActivityRouterAnnotationDetector")
class JumpActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val jumpString = intent.dataString
        if (jumpString != null && jumpString.startsWith("kknk://")) {
            GLog.i("JumpActivity", "jumpActivity, jumpString = $jumpString")
            if (AppConfig.instance.isAgreedLicence()) {
                doJumpAction(this, jumpString, bundle = bundleOf())
            } else {
                // LaunchActivity stores this url extra as its target and, once the licence dialog
                // is confirmed, sends it back here as intent data.
                val intent = Intent(this, LaunchActivity::class.java)
                intent.putExtra("url", jumpString)
                startActivity(intent)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            }
        }
        finish()
    }

    companion object {
        /**
         * Newest first, at most three entries of (hash of jump string, time in ms); only touched
         * inside synchronized(recentJumpQueue).
         */
        private val recentJumpQueue = LinkedList<MutPair<Int, Long>>()

        /**
         * 页面跳转.
         * 当跳转失败时返回false
         */
        fun doJumpAction(context: Context,
                         jumpString: String, requestCode: Int = 0,
                         bundle: Bundle? = null,
                         callback: NavigationCallback? = null,
                         enterAnim: Int = -1,
                         exitAnim: Int = -1
        ): Boolean {
            GLog.i("JumpActivity", "doJumpAction: $jumpString")
            // Returns false for an empty string, for a duplicate, and when both navigation
            // attempts throw. It returns true when URI navigation returns normally or when the
            // path fallback does.
            if (jumpString.isEmpty()) {
                return false
            }
            synchronized(recentJumpQueue) {
                if (isDuplicateJump(jumpString)) {
                    GLog.w("JumpActivity", "duplicate jump:$jumpString")
                    return false
                }
            }
            val jumpUri = when {
                jumpString.startsWith("http://") || jumpString.startsWith("https://") -> {
                    "kknk://browser?url=${URLEncoder.encode(jumpString)}"
                }
                jumpString.startsWith("kknk://") -> {
                    jumpString
                }
                else -> {
                    jumpString
                }
            }
            try {
                val uri: Uri = Uri.parse(jumpUri)
                navigateByUri(context, requestCode, uri, bundle, callback, enterAnim, exitAnim)
                return true
            } catch (e2: Throwable) {
                var success = true
                try {
                    navigateByPath(context, requestCode, jumpUri, bundle, callback, enterAnim, exitAnim)
                } catch (e: Exception) {
                    success = false
                }
                GLog.e("JumpActivity", "Jump to $jumpUri failed.", e2)
                return success
            }
        }

        /**
         * A host of flutter skips the router and opens MainActivity with the whole URI string as
         * its initial params. Otherwise navigation starts from the given Activity, else from the
         * current top activity, so requestCode applies; with neither, it uses the plain context
         * and no request code. The caller's bundle travels under exp_bundle, and callers here
         * leave flags at 0.
         */
        private fun navigateByUri(context: Context, requestCode: Int, uri: Uri, bundle: Bundle?,
                                  callback: NavigationCallback?, enterAnim: Int, exitAnim: Int, flags: Int = 0) {
            if (uri.host == "flutter") {
                MainActivity.start(context, uri.toString())
                return
            }
            if (context is Activity) {
                ARouterHelper.getInstance().buildUri(uri)
                    .withTransition(enterAnim, exitAnim)
                    .withBundle("exp_bundle", bundle)
                    .withFlags(flags)
                    .navigation(context, requestCode, callback)
            } else {
                val topActivity = PermissionUtil.getCurrentActivity()
                if (topActivity != null) {
                    ARouterHelper.getInstance().buildUri(uri)
                        .withTransition(enterAnim, exitAnim)
                        .withBundle("exp_bundle", bundle)
                        .withFlags(flags)
                        .navigation(topActivity, requestCode, callback)
                } else {
                    ARouterHelper.getInstance().buildUri(uri).withTransition(enterAnim, exitAnim)
                        .withBundle("exp_bundle", bundle).withFlags(flags)
                        .navigation(context, callback)
                }
            }
        }

        /**
         * Same three-way choice of starting context as navigateByUri, but builds the route from a
         * path string and has no flutter shortcut.
         */
        private fun navigateByPath(context: Context, requestCode: Int, path: String,
                                    bundle: Bundle?, callback: NavigationCallback?, enterAnim: Int, exitAnim: Int, flags: Int = 0) {
            if (context is Activity) {
                ARouterHelper.getInstance().buildPath(path)
                    .withTransition(enterAnim, exitAnim)
                    .withBundle("exp_bundle", bundle)
                    .withFlags(flags)
                    .navigation(context, requestCode, callback)
            } else {
                val topActivity = PermissionUtil.getCurrentActivity()
                if (topActivity != null) {
                    ARouterHelper.getInstance().buildPath(path)
                        .withTransition(enterAnim, exitAnim)
                        .withBundle("exp_bundle", bundle)
                        .withFlags(flags)
                        .navigation(topActivity, requestCode, callback)
                } else {
                    ARouterHelper.getInstance().buildPath(path)
                        .withTransition(enterAnim, exitAnim)
                        .withBundle("exp_bundle", bundle)
                        .withFlags(flags)
                        .navigation(context, callback)
                }
            }
        }

        /**
         * Compares only hash codes, so two strings with equal hashes count as the same jump.
         * Example: A at 0 ms, then A at 600 ms is a duplicate and is not recorded; A at 1200 ms is
         * not a duplicate, and a new entry is added. Once three entries exist, the oldest is
         * reused for the new jump and moved to the front.
         */
        private fun isDuplicateJump(jumpStr: String): Boolean {
            val jumpHash = jumpStr.hashCode()
            var jumpItem: MutPair<Int, Long>? = null
            val iterator = recentJumpQueue.iterator()
            val now = System.currentTimeMillis()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.first == jumpHash) {
                    if (now - item.second < 1000) return true
                }
            }
            if (recentJumpQueue.size >= 3) {
                jumpItem = recentJumpQueue.pollLast()
                jumpItem.first = jumpHash
                jumpItem.second = now
            } else {
                jumpItem = MutPair(jumpHash, now)
            }
            recentJumpQueue.addFirst(jumpItem)
            return false
        }
    }
}
