/*
 * Reads and toggles the keep-screen-on window flag of whichever Activity was last passed to
 * setActivity. A non-null Activity must be set before querying or changing the flag, or
 * NoActivityException is thrown.
 */
package app.screen

import android.app.Activity
import android.view.WindowManager

import app.screen.WakeLockMessages.KeepScreenMessage
import app.screen.WakeLockMessages.KeepScreenState

import creativemaybeno.wakelock.NoActivityException

class ScreenWakeLock {

    private var activity: Activity? = null

    /**
     * Assumes activity is non-null; both callers check that first, then mask the window's
     * attribute flags for the keep-screen-on bit.
     */
    private fun isKeepScreenOn() = activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    fun getKeepScreenState(): KeepScreenState {
        if (activity == null) {
            throw NoActivityException()
        }
        return KeepScreenState().apply {
            keepScreenOn = isKeepScreenOn()
        }
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setKeepScreenOn(message: KeepScreenMessage) {
        val activity = this.activity ?: throw NoActivityException()
        val isKeepScreenOn = isKeepScreenOn()
        // A null keepScreenOn throws NullPointerException; the flag is only added or cleared when
        // it differs from the window's current state.
        if (message.keepScreenOn!!) {
            if (!isKeepScreenOn) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } else {
            if (isKeepScreenOn) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
