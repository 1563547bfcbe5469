/*
 * Runs the "utils" JS-API method fetchCrossingHotfixSoConfig through a Flutter engine against
 * local backends, then checks what ends up on disk and in preferences. fetch serves an in-memory
 * zip holding libcrossing.so, publishes a "kkso" config reply whose bundles point at it with a
 * given MD5, and invokes the method without awaiting its reply. waitFor pumps the main looper
 * until a condition holds. The test first passes a wrong MD5 and then the zip's real one, and
 * reads the saved hot-fix config back through SpHelper.
 */
package com.synerio.android.helper.caller

import android.os.Looper
import app.core.AppConfig
import app.util3.FileHashUtil
import backend.LocalBackends
import com.synerio.android.app.startup.step.HotFixConfig
import com.synerio.android.helper.util.JsonUtil
import com.synerio.android.helper.util.PrefFileNames
import com.synerio.android.helper.util.SpHelper
import com.tencent.tcomponent.requestcenter.RequestManager
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timing.RequestConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** utils.fetchCrossingHotfixSoConfig: config reply → so bundle downloaded, MD5 checked, unzipped, saved. */
@RunWith(RobolectricTestRunner::class)
class CrossingHotfixFetchInOwnJvmTest {
    private val backend = LocalBackends.get()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Payload of the zip's only entry; the unzipped file is later compared byte for byte with it.
     */
    private val so = "native code".toByteArray()
    private val zip = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("libcrossing.so")); it.write(so) }
    }.toByteArray()
    /**
     * Expected unpack directory, with the ABI folder chosen the same way as the load path read in
     * the test, so both agree on 32- and 64-bit hosts.
     */
    private val dir = File(app.filesDir, "crossing_file/" + if (AppConfig.is64Bit()) "arm64-v8a" else "armeabi-v7a")

    private fun fetch(url: String, md5: String) {
        backend.put(url, zip)
        // Both ABI entries carry the same URL and MD5, so this zip is fetched whichever ABI the
        // code picks.
        val bundles = listOf("armeabi-v7a", "arm64-v8a").joinToString(",") { "{\"name\":\"$it\",\"url\":\"$url\",\"md5\":\"$md5\"}" }
        // staticExtra is a JSON object encoded as a string inside the reply, hence the doubled
        // escaping.
        backend.putConfig("kkso", "{\"code\":0,\"data\":{\"globalConfig\":{\"enable\":true},\"moduleConfig\":[{" +
            "\"staticExtra\":\"{\\\"minVersion\\\":1,\\\"maxVersion\\\":100,\\\"crossingTag\\\":\\\"t1\\\"}\"," +
            "\"bundles\":[$bundles]}]}}")
        RequestManager.setGlobalConfig(RequestConfig())
        // The reply is ignored; the outcome is observed only through files and preferences.
        FlutterEngine(app).dartExecutor.invokeMethod("tencent_jsapi_caller", "callNativeRequest",
            mapOf("pageId" to "", "module" to "utils", "method" to "fetchCrossingHotfixSoConfig", "params" to null))
    }

    private fun saved() = SpHelper.get(PrefFileNames.globalInfo, "crossing_so_hotfix_config", "")

    /**
     * Checks done every 20 ms and idles the main looper in between so posted callbacks run; it
     * returns quietly on timeout, so callers must assert afterwards.
     */
    private fun waitFor(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun soBundleIsDownloadedCheckedUnzippedAndSaved() {
        // A bundle whose MD5 is not the configured one is downloaded but neither unzipped nor saved.
        fetch("https://cdn.app.example/so/bad.zip", "0123456789abcdef0123456789abcdef")
        val zipFile = File(dir, "libcrossing.zip")
        // The length check shows the download finished even though the MD5 will not match.
        waitFor(10000) { zipFile.exists() && zipFile.length() == zip.size.toLong() }
        // done never holds, so this pumps the looper for a full second, giving a wrongly accepted
        // bundle time to be unzipped or saved before the negative checks.
        waitFor(1000) { false }
        assertFalse(File(dir, "libcrossing.so").exists())
        assertEquals("", saved())

        // The real MD5 is computed from the same bytes the backend serves.
        fetch("https://cdn.app.example/so/good.zip", FileHashUtil.bytesMd5(zip))
        waitFor(10000) { saved().isNotEmpty() }
        // !! fails the test if the saved JSON does not parse as a HotFixConfig.
        val config = JsonUtil.fromJson<HotFixConfig>(saved())!!
        val loadPath = if (AppConfig.is64Bit()) config.arm64LoadPath else config.armv7LoadPath
        assertEquals(File(dir, "libcrossing.so").absolutePath, loadPath)
        assertArrayEquals(so, File(loadPath!!).readBytes())
    }
}
