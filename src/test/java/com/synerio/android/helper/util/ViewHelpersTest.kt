/*
 * Checks that setOutlineRadius installs one RoundOutlineProvider and later only updates its
 * radius. It checks that GlideImageUtil.load2 fills an ImageView from a file URL, but not once the
 * activity is finishing. It also checks that decodeUrl percent-decodes a URL.
 */
package com.synerio.android.helper.util

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.tencent.tcomponent.imageloader.GlideImageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** view, status-bar and image helpers. */
@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {

    @Test
    fun roundedOutlineIsSetOnceAndItsRadiusUpdated() {
        val view = View(RuntimeEnvironment.getApplication())
        view.setOutlineRadius(12f)
        val provider = view.outlineProvider as RoundOutlineProvider
        assertTrue(view.clipToOutline)
        // The second call reuses the provider and changes only its radius.
        view.setOutlineRadius(20f)
        assertSame(provider, view.outlineProvider)
        assertEquals(20f, provider.radius)
    }

    @Test
    fun anImageUrlIsLoadedIntoTheViewUnlessTheActivityIsClosing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val file = File(activity.cacheDir, "shot.png")
        // A local 8×8 PNG lets the image load without the network.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val view = ImageView(activity)
        activity.setContentView(view)
        GlideImageUtil.load2(activity, view, file.toURI().toString())
        // Idles and sleeps only while no drawable is set, so the wait is at most about 3 s.
        repeat(300) {
            if (view.drawable == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        assertNotNull(view.drawable)

        val closing = ImageView(activity)
        // After finish, the same load must leave the new view empty.
        activity.finish()
        GlideImageUtil.load2(activity, closing, file.toURI().toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(closing.drawable)
        // %3A decodes to : and %2F to /.
        assertEquals("https://a.example/x", GlideImageUtil.decodeUrl("https%3A%2F%2Fa.example%2Fx"))
    }
}
