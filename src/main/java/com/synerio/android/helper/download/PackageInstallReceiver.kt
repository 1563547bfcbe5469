/*
 * Turns package added, removed and replaced broadcasts into InstallListener.onInstall calls with
 * codes 6, 9 and 13. onReceive takes the package name from the intent's data string and drops
 * added and removed events that belong to a replacement. It dispatches through
 * ThreadHelper.runAsyncWithPriority with priority 5. addListener and each dispatch lock the same
 * list.
 */
package com.synerio.android.helper.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.tcomponent.log.GLog
import app.threadpool.ThreadHelper

//监听安装结果
class PackageInstallReceiver : BroadcastReceiver() {
    /**
     * Guarded by its own monitor. Each dispatch iterates a copy taken under the lock, so listeners
     * run without holding it.
     */
    private val listeners = ArrayList<InstallListener>()
    override fun onReceive(context: Context, intent: Intent) {
        GLog.i(
            "PackageInstallReceiver",
            "onReceive >> " + intent.action
        )

        // For package broadcasts this is the package URI, for example package:com.example.app,
        // which splits into the scheme and the name. Any other number of parts is logged and
        // ignored.
        val intentPkgNameString = intent.dataString
        if (intentPkgNameString == null || intentPkgNameString.isEmpty()) {
            GLog.e(
                "PackageInstallReceiver",
                "onReceive intentPkgNameString == null "
            )
            return
        }
        val intentPiecesArray =
            intentPkgNameString.split(":")
        if (intentPiecesArray.size != 2) {
            GLog.e(
                "PackageInstallReceiver",
                "onReceive packageName == null $intentPkgNameString"
            )
            return
        }
        val packageName = intentPiecesArray[1]

        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                // An update also sends removed and added with EXTRA_REPLACING set. Skipping those
                // leaves the replaced branch, code 13, as the single report.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                ThreadHelper.runAsyncWithPriority<Unit>(
                    {
                        GLog.i(
                            "PackageInstallReceiver",
                            "ACTION_PACKAGE_ADDED >> $intentPkgNameString"
                        )
                        for (listener in synchronized(listeners) { listeners.toList() }) {
                            listener.onInstall(6, packageName)
                        }
                    },
                    5,
                    null, true
                )
            }

            Intent.ACTION_PACKAGE_REMOVED -> {
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                ThreadHelper.runAsyncWithPriority<Unit>({
                    GLog.i(
                        "PackageInstallReceiver",
                        "ACTION_PACKAGE_REMOVED >> $intentPkgNameString"
                    )
                    for (listener in synchronized(listeners) { listeners.toList() }) {
                        listener.onInstall(9, packageName)
                    }
                }, 5, null, true)
            }

            Intent.ACTION_PACKAGE_REPLACED -> {
                ThreadHelper.runAsyncWithPriority<Unit>({
                    GLog.i(
                        "PackageInstallReceiver",
                        "ACTION_PACKAGE_REPLACED >> $intentPkgNameString"
                    )
                    for (listener in synchronized(listeners) { listeners.toList() }) {
                        listener.onInstall(13, packageName)
                    }
                }, 5, null, true)
            }
        }
    }

    /**
     * A listener already in the list is not added again.
     */
    fun addListener(listener: InstallListener) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    interface InstallListener {
        fun onInstall(installType: Int, packageName: String)
    }
}
