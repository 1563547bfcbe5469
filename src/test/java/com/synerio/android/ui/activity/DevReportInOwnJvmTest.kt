package com.synerio.android.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.TextView
import com.synerio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J1.25 dev report screen (own JVM: FileProvider keeps the first roots it resolves): shows the screenshot and log zip it was started with, and shares the zip. */
@RunWith(RobolectricTestRunner::class)
class DevReportInOwnJvmTest {

    @Test
    fun showsTheZipPathAndSharesTheZip() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dir = File(from.filesDir, "photo").apply { mkdirs() }
        val shot = File(dir, "shot.jpg")
        shot.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val zip = File(dir, "log.zip").apply { writeBytes(byteArrayOf(80, 75, 5, 6) + ByteArray(18)) }
        DevReportActivity.start(from, shot.path, zip.path)
        val report = Robolectric.buildActivity(DevReportActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertEquals(zip.path, report.findViewById<TextView>(R.id.log_zip_text)!!.text.toString())

        report.findViewById<TextView>(R.id.share_button)!!.performClick()
        val chooser = shadowOf(report).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://"))
    }
}
