/*
 * Callback that receives a visibility change as a true or false flag.
 */
package com.synerio.android.ui.fragment

interface VisibilityListener {
    fun onVisibilityChanged(isVisible: Boolean)
}
