/*
 * Robolectric checks that BaseDialog turns width and height fractions into window pixels, and that
 * show and dismiss do not throw around an activity that is finished and destroyed.
 */
package com.synerio.android.ui.view.widget.dialog

import android.app.Activity
import android.view.Gravity
import com.synerio.android.R
import com.tencent.tcomponent.utils.DeviceInfoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** base dialog: sized from the screen, safe to show and dismiss around a closing activity. */
@RunWith(RobolectricTestRunner::class)
class BaseDialogTest {

    @Test
    fun sizePercentsOfTheScreenReachTheWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = BaseDialog(activity, R.style.BaseDialog)
        dialog.show()
        // Width takes the screen size across the other orientation, and height takes this
        // orientation's size minus the status bar; e.g. 1080 gives (int)(1080*0.8)=864, and
        // (1920-72)*0.5 gives 924.
        dialog.setDialogSizePercent(0.8f, 0.5f, Gravity.BOTTOM)
        val params = dialog.window!!.attributes
        assertEquals((DeviceInfoUtil.getScreenSizeOtherOrientation(activity) * 0.8f).toInt(), params.width)
        val height = DeviceInfoUtil.getScreenSizeByOrientation(activity) - DeviceInfoUtil.getStatusBarHeight(activity)
        assertEquals((height * 0.5f).toInt(), params.height)
        assertEquals(Gravity.BOTTOM, params.gravity)
    }

    @Test
    fun showAndDismissAroundAFinishedActivityDoNotThrow() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val dialog = BaseDialog(controller.get(), R.style.BaseDialog)
        // Dismissing before any show, then showing and dismissing after destroy, are the calls
        // made against a window that is absent or gone; the test passes only if none of them
        // throws.
        dialog.dismiss()
        controller.get().finish()
        controller.pause().stop().destroy()
        dialog.show()
        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
