/*
 * Opens deep links through JumpActivity and calls its static doJumpAction, checking which activity
 * starts and with which extras. The next helper polls the application's started-activity queue and
 * idles the main looper between tries, because the router may start activities from another
 * thread. It fails after 200 tries of about 10 ms each. The licence flag is set per test because
 * it decides whether a link is held on the launch screen.
 */
package com.synerio.android.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.core.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** deep-link entry and in-app navigation. */
@RunWith(RobolectricTestRunner::class)
class JumpTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openLink(link: String) =
        Robolectric.buildActivity(JumpActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /** The next started activity, waiting for what ARouter starts from its interceptor thread. */
    private fun next(): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing started")
    }

    @Test
    fun aDeepLinkWaitsForTheLicenceOnTheLaunchScreen() {
        // With the licence not agreed, the link is expected to be handed to LaunchActivity as its
        // url extra and JumpActivity to finish.
        AppConfig.isAgreedLicence = false
        val jump = openLink("kknk://flutter/topic?id=3")
        val launch = next()
        assertEquals(LaunchActivity::class.java.name, launch.component!!.className)
        assertEquals("kknk://flutter/topic?id=3", launch.getStringExtra("url"))
        assertTrue(jump.isFinishing)
    }

    @Test
    fun aFlutterLinkOpensTheFlutterHostWithItsInitParams() {
        AppConfig.isAgreedLicence = true
        openLink("kknk://flutter/topic?id=4")
        val main = next()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("kknk://flutter/topic?id=4", main.getStringExtra("init_params"))
    }

    @Test
    fun anHttpLinkOpensTheBrowserRouteWithTheUrlAsAStringExtra() {
        val activity = Robolectric.buildActivity(RFixDevActivity::class.java).setup().get()
        // Any activity serves as the context here. The link must reach the browser route
        // unchanged.
        assertTrue(JumpActivity.doJumpAction(activity, "https://example.com/page?a=1"))
        val browser = next()
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("https://example.com/page?a=1", browser.getStringExtra("url"))
    }

    @Test
    fun aRepeatedJumpWithinOneSecondIsDropped() {
        // The same link twice in a row: the first call is taken and the second, inside the
        // one-second window, returns false. An empty link returns false as well.
        assertTrue(JumpActivity.doJumpAction(app, "kknk://flutter/repeat"))
        assertFalse(JumpActivity.doJumpAction(app, "kknk://flutter/repeat"))
        assertFalse(JumpActivity.doJumpAction(app, ""))
    }
}
