/*
 * Serves as a base dialog that drops the title bar and catches failures from show and dismiss,
 * logging them instead of throwing. It sizes its window as a fraction of the screen:
 * setDialogSizePercent turns the fractions into pixel sizes and stores them with the gravity.
 * applyWindowParams copies those values into the window attributes right away and again in
 * onCreate, so sizes set before creation still take effect. Window animations follow the same
 * pattern: they are stored, applied if a window exists, and reapplied in onCreate.
 */
package com.synerio.android.ui.view.widget.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatDialog
import com.synerio.android.R
import com.synerio.android.helper.util.AppUtil
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.utils.DeviceInfoUtil

open class BaseDialog(protected val mContext: Context, themeResId: Int) :
    AppCompatDialog(mContext, themeResId) {
    /**
     * -2 is WRAP_CONTENT in WindowManager.LayoutParams, so the window wraps its content until
     * setDialogSizePercent computes pixel sizes. Only this class can change these values.
     */
    protected var dialogWidth = -2
        private set
    protected var dialogHeight = -2
        private set
    /**
     * -1f marks a fraction that has not been set. Any real fraction differs from it, so the first
     * call always computes a size.
     */
    private var widthPercent = -1f
    private var heightPercent = -1f
    private var gravity = Gravity.CENTER
    private var windowAnimations = R.style.DialogAnimCenter

    companion object {
        /**
         * Each list is loaded once from the application context, not from a dialog's context. The
         * !! turns a missing resource into an exception on first access.
         */
        private val BUTTON_NORMAL_TEXT_COLOR_STATE_LIST: ColorStateList by lazy {
            ContextCompat.getColorStateList(
                AppUtil.getAppContext(),
                R.color.common_btn_text_state_color
            )!!
        }
        private val BUTTON_HIGHLIGHT_TEXT_COLOR_STATE_LIST: ColorStateList by lazy {
            ContextCompat.getColorStateList(
                AppUtil.getAppContext(),
                R.color.common_btn_text_state_color_blue
            )!!
        }
    }

    /**
     * Window features must be requested before content is set, and init runs before any subclass
     * can set content.
     */
    init {
        //默认无title
        super.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    private fun applyWindowParams() {
        val window = window
        if (window != null) {
            GLog.d("BaseDialog", "w=" + dialogWidth + ", h=" + dialogHeight + ", g=" + gravity)
            val params = window.attributes
            params.height = dialogHeight
            params.width = dialogWidth
            params.gravity = gravity
            window.attributes = params
        }
    }

    /**
     * The dialog is dismissed only while it is showing. Any throwable from super.dismiss is
     * logged, so dismiss never propagates an error.
     */
    override fun dismiss() {
        try {
            if (isShowing()) {
                super.dismiss()
            }
        } catch (tr: Throwable) {
            GLog.e("BaseDialog", "dismiss error: $tr")
        }
    }

    fun setWindowAnimations(windowAnimations: Int) {
        this.windowAnimations = windowAnimations
        window?.setWindowAnimations(this.windowAnimations)
    }

    /**
     *
     * @param widthPercent Float  0~1 最大为1
     * @param heightPercent Float  0~1 最大为1
     * @param gravity Int
     */
    fun setDialogSizePercent(
        widthPercent: Float = this.widthPercent,
        heightPercent: Float = this.heightPercent,
        gravity: Int = this.gravity,
    ) {
        // Sizes are recomputed only when a fraction changes. For example, 0.8 times a reported
        // screen size of 1080 gives a width of 864.
        if (this.widthPercent != widthPercent) {
            this.widthPercent = widthPercent
            dialogWidth =
                (DeviceInfoUtil.getScreenSizeOtherOrientation(mContext) * this.widthPercent).toInt()
        }
        if (this.heightPercent != heightPercent) {
            this.heightPercent = heightPercent
            val currentStatusBarHeight = DeviceInfoUtil.getStatusBarHeight(mContext)
            val currentScreenHeight = DeviceInfoUtil.getScreenSizeByOrientation(mContext)
            // The status bar height is subtracted before scaling. For example, with a screen
            // height of 2400, a status bar of 80 and a fraction of 0.5, the height is (2400 - 80)
            // * 0.5 = 1160.
            dialogHeight = ((currentScreenHeight - currentStatusBarHeight) * this.heightPercent).toInt()
        }
        if (this.gravity != gravity) {
            this.gravity = gravity
        }
        // The params are applied even if nothing changed, so calling this with all defaults simply
        // reapplies the stored size and gravity.
        applyWindowParams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowParams()
        setWindowAnimations(windowAnimations)
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
            GLog.e("BaseDialog", "base dialog show exception = $e")
        }
    }
}
