package com.synerio.android.app.startup.step

/**
 * A step whose performStep does nothing, for use wherever a Step is required.
 */
class EmptyStep : Step() {

    override fun performStep() {

    }
}
