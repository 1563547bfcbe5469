/*
 * Wraps a MethodChannel.Result so that it is answered at most once: complete maps to
 * notImplemented, succeed to success and fail to error. A done flag stops any later calls. Each
 * reply is posted to the main looper through one Handler that all instances share, so callers on
 * any thread reach the result on the main thread.
 */
package app.log

import android.os.Handler
import android.os.Looper
import kotlin.jvm.JvmField
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OnceCallback(private var callback: MethodChannel.Result?, val call: MethodCall? = null) {
    companion object {
        @JvmField
        val mainHandler: Handler

        init {
            mainHandler = Handler(Looper.getMainLooper())
        }


        private fun runComplete(callback: MethodChannel.Result?) {
            callback?.notImplemented()
        }

        /**
         * An IllegalStateException from success is swallowed here, while runError and runComplete
         * have no such guard.
         */
        private fun runSuccess(callback: MethodChannel.Result?, res: Any?) {
            try {
                callback?.success(res)
            } catch (e: IllegalStateException) {
                // Deliberately ignored.
            }
        }

        private fun runError(callback: MethodChannel.Result?, code: String, message: String?, details: Any?) {
            callback?.error(code, message, details)
        }
    }


    private var done = false

    init {
        mainHandler.hasMessages(0)
    }

    fun complete() {
        if (done) return
        // Only the first of complete, succeed or fail is passed on.
        done = true

        // The result is moved into the posted task and the field is cleared, so getCallback
        // returns null from then on.
        val pending = callback
        callback = null
        mainHandler.post { runComplete(pending) }
    }

    fun succeed(result: Any?) {
        if (done) return
        // Only the first of complete, succeed or fail is passed on.
        done = true

        val pending = callback
        callback = null

        mainHandler.post { runSuccess(pending, result) }
    }

    fun getCallback(): MethodChannel.Result? {
        return callback
    }

    fun fail(code: String, message: String? = null, details: Any? = null) {
        if (done) return
        // Only the first of complete, succeed or fail is passed on.
        done = true

        val pending = callback
        callback = null
        mainHandler.post {
            runError(pending, code, message, details)
        }
    }
}
