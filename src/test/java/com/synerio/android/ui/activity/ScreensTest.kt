package com.synerio.android.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.core.AppConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun firstStartShowsTheLicenceDialog() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        assertFalse(AppConfig.isAgreedLicence())
        assertFalse(launch.isFinishing)
    }
}
