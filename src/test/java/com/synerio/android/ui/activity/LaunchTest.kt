/*
 * Walks through the launch screen and the licence dialog under Robolectric, with the licence flag
 * cleared before each test. Helpers build LaunchActivity, cast the latest shown dialog to
 * LicenceDialog and read the next started activity. Tests click the dialog's two buttons, press
 * back and inspect the link spans in its text. They check the stored preference, the killed
 * process and which screen opens next.
 */
package com.synerio.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Process
import android.text.Spanned
import android.view.View
import android.widget.TextView
import app.core.AppConfig
import app.dialog.LicenceDialog
import app.dialog.LinkSpan
import com.synerio.android.R
import com.synerio.android.flutter.channel.FlutterChannelRegistrar
import com.tencent.argument_passing.ArgumentPassingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess

/** launch screen and licence dialog, as a user meets them. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun licenceNotAgreed() {
        AppConfig.isAgreedLicence = false
    }

    private fun launch(intent: Intent? = null) = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()

    private fun dialog() = ShadowDialog.getLatestDialog() as LicenceDialog

    /**
     * Reads without waiting, unlike JumpTest's helper; null means nothing was started.
     */
    private fun next() = shadowOf(app).nextStartedActivity

    @Test
    fun firstStartShowsTheDialogAndAgreeStoresTheChoiceAndOpensMain() {
        val launch = launch()
        val dialog = dialog()
        assertTrue(dialog.isShowing)
        assertTrue(FlutterChannelRegistrar.isShowPrivacyDialog)
        assertNull(next())

        // After this click the test expects the flag and the agree_licence preference in
        // global_info both true, the dialog dismissed and MainActivity started.
        dialog.findViewById<View>(R.id.q)!!.performClick()
        assertTrue(AppConfig.isAgreedLicence())
        assertTrue(app.getSharedPreferences("global_info", Context.MODE_PRIVATE).getBoolean("agree_licence", false))
        assertFalse(dialog.isShowing)
        assertEquals(MainActivity::class.java.name, next().component!!.className)
        assertTrue(launch.isFinishing)

        // The next start goes straight to the Flutter host, handing on its launch args.
        val again = launch(Intent().putExtra("OnceMoreArgs", "{\"env\":1}"))
        // With the licence stored by the click above, the second launch skips the dialog and hands
        // the OnceMoreArgs extra to ArgumentPassingManager.
        assertEquals(MainActivity::class.java.name, next().component!!.className)
        assertTrue(again.isFinishing)
        assertEquals("{\"env\":1}", ArgumentPassingManager.getArgument("OnceMoreArgs"))
    }

    @Test
    fun declineExitsWithoutAgreeing() {
        launch()
        // After this click the process is expected to be killed, with the licence still not agreed
        // and no activity started.
        dialog().findViewById<View>(R.id.s)!!.performClick()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertFalse(AppConfig.isAgreedLicence())
        assertNull(next())
    }

    @Test
    fun aLinkWaitingForTheLicenceOpensThroughJumpActivityOnAgree() {
        val launch = launch(Intent().putExtra("url", "kknk://flutter/home"))
        // Back is expected to leave the dialog showing.
        dialog().onBackPressed()
        assertTrue(dialog().isShowing)
        dialog().findViewById<View>(R.id.q)!!.performClick()
        // On agree, the waiting link is passed to JumpActivity as the intent's data, not as an
        // extra.
        val jump = next()
        assertEquals(JumpActivity::class.java.name, jump.component!!.className)
        assertEquals("kknk://flutter/home", jump.dataString)
        assertTrue(launch.isFinishing)
    }

    @Test
    fun theFourPolicyLinksCoverTheirNames() {
        launch()
        val text = dialog().findViewById<TextView>(R.id.r)!!.text as Spanned
        // Collects the text under each LinkSpan in the order getSpans returns them, so the
        // assertion also checks that order.
        val names = text.getSpans(0, text.length, LinkSpan::class.java).map {
            text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString()
        }
        assertEquals(listOf("用户协议", "隐私政策", "儿童隐私政策", "第三方信息共享清单"), names)
    }
}
