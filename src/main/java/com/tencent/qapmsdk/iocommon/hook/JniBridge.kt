/*
 * Loads a native library once, lets a subclass register Hooker objects in installHooks, then
 * installs them in order and records whether all of them succeeded. connect runs this sequence and
 * returns true at once after a success. release uninstalls the hookers only if the last connect
 * succeeded, then clears both flags.
 */
package com.tencent.qapmsdk.iocommon.hook

import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.BasePlugin
import kotlin.jvm.JvmField

internal abstract class JniBridge {

    companion object {
        private const val TAG = "QAPM_iocommon_JniBridge"
    }

    private var jniLoaded: Boolean = false
    private val hookers = arrayListOf<Hooker>()

    @JvmField
    protected var hookEnabled: Boolean = false
    @JvmField
    protected var hookSuccess: Boolean = false

    /**
     * Installs hookers in registration order. After the first install that returns false, later
     * hookers are not installed and the result stays false. Returns true without installing
     * anything while hooks are disabled.
     */
    private fun allHookersReady(): Boolean {
        if (!hookEnabled) {
            return true
        }
        var result = true
        for (hooker in hookers) {
            if (result) {
                result = hooker.install()
            } else {
                result = false
            }
        }
        return result
    }

    /**
     * A failed load leaves jniLoaded false, so the next call tries again.
     */
    private fun loadJni(libraryName: String): Boolean {
        // 加载jni
        if (jniLoaded) {
            return true
        }
        jniLoaded = BasePlugin.load(libraryName)
        return jniLoaded
    }

    private fun unhookAll() {
        if (hookSuccess) {
            for (hooker in hookers) {
                hooker.uninstall()
            }
        }
    }

    fun release() {
        unhookAll()
        hookEnabled = false
        hookSuccess = false
    }

    fun connect(soName: String): Boolean {
        Logger.d(TAG, "connect isHookSuccess:  $hookSuccess")
        if (hookSuccess) {
            return true
        }
        if (!loadJni(soName)) {
            Logger.e(TAG, "install loadJni failed")
            return false
        }
        installHooks()
        // Error, not Exception, is caught here, which covers failures such as an
        // UnsatisfiedLinkError from a native method.
        var result = try {
            hookEnabled = true
            allHookersReady()
        } catch (error: Error) {
            Logger.e(TAG, "call jni method error ")
            false
        }
        hookSuccess = result
        return result
    }

    protected fun addHooker(hooker: Hooker) {
        hookers.add(hooker)
    }

    protected abstract fun installHooks()


}
