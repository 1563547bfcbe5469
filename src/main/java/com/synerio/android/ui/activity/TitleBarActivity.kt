/*
 * Puts a WebViewHelper title bar above the content in a vertical LinearLayout and passes that to
 * BaseActivity, which wraps it again in its FrameLayout. setContentViewNoTitle skips the bar.
 */
package com.synerio.android.ui.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import r7.OnTitleBarClickListener
import r7.WebViewHelper

@SuppressLint("ActivityRouterAnnotationDetector", "Registered")
open class TitleBarActivity : BaseActivity(), OnTitleBarClickListener {
    private var titleBarEnabled = false
    private var titleBar: WebViewHelper? = null

    /**
     * Read each time content is wrapped and passed to WebViewHelper; false unless a subclass
     * overrides it.
     */
    protected open fun isTitleBarEnabled(): Boolean {
        return titleBarEnabled
    }

    protected fun getTitleBar(): WebViewHelper? {
        return titleBar
    }

    /**
     * The left bar button closes the activity; right and title clicks do nothing unless a subclass
     * overrides them.
     */
    override fun onLeftClick(v: View) {
        finish()
    }

    override fun onRightClick(v: View) {}

    override fun onTitleClick(v: View) {}


    /*
     * Inheritance
     * all start from setContentView
     */
    override fun setContentView(layoutResID: Int) {
        // Inflating with a null root drops the layout_ attributes of the XML root view.
        val contentView: View = LayoutInflater.from(this).inflate(layoutResID, null)
        setContentView(contentView)
    }

    fun setContentViewNoTitle(view: View) {
        super.setContentView(view)
    }

    override fun setContentView(contentView: View) {
        //only support 1 sub child view
        super.setContentView(wrapWithTitleBar(contentView))
    }

    private fun wrapWithTitleBar(contentView: View): View {
        // Each wrap makes a new bar, so getTitleBar returns the one from the latest call.
        titleBar = WebViewHelper(this, isTitleBarEnabled())
        titleBar!!.setOnTitleBarClickListener(this)
        val mainLayout = LinearLayout(this)
        val main = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.layoutParams = main
        val phoneTopLayout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        mainLayout.addView(titleBar, phoneTopLayout)

        //load contentView
        val phoneMainLayout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // With match-parent height below a wrap-content bar, the content takes the remaining
        // height.
        mainLayout.addView(contentView, phoneMainLayout)
        return mainLayout
    }
}
