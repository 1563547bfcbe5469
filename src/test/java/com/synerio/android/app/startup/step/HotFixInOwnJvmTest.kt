/*
 * Runs three start-up hot-fix paths against preferences in the globalInfo file. The step_flutter
 * step turns a stored app .so config into the library path given to Flutter's loader. Crashes
 * recorded by CrossingStep leave resolveSoPath with no path, and CrashHandler chains to the
 * uncaught-exception handler it found.
 */
package com.synerio.android.app.startup.step

import com.synerio.android.flutter.hotfix.FlutterPatch
import com.synerio.android.helper.util.JsonUtil
import com.synerio.android.helper.util.PrefFileNames
import com.synerio.android.helper.util.SpHelper
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.loader.FlutterLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HotFixInOwnJvmTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Both ABIs get the same md5 and load path, so the outcome does not depend on which ABI the
     * code picks.
     */
    private fun config(path: String) = HotFixConfig(
        minVersion = 1, maxVersion = 100, armv7Md5 = "m1", arm64Md5 = "m1",
        armv7LoadPath = path, arm64LoadPath = path, crossingTag = "t1"
    )

    @Test
    fun downloadedAppSoIsHandedToTheFlutterLoader() {
        val so = File(context.filesDir, "app_lib/libapp.so")
        so.parentFile!!.mkdirs()
        // Needs a real library at target/native/libsalmon.so; copyTo throws if it is absent.
        File("target/native/libsalmon.so").copyTo(so, overwrite = true)
        SpHelper.put(PrefFileNames.globalInfo, "flutter_app_so_hotfix_config", JsonUtil.toJson(config(so.absolutePath)))

        StepFactory.createStep("step_flutter").runStep()

        // The loader keeps the chosen library in a private field, which is read here by
        // reflection.
        val info = FlutterLoader::class.java.getDeclaredField("flutterApplicationInfo")
            .apply { isAccessible = true }.get(FlutterInjector.instance().flutterLoader())
        assertEquals(so.absolutePath, info.javaClass.getField("aotSharedLibraryName").get(info))
        assertTrue(FlutterPatch.isUseDynamicDownloadSo())
    }

    @Test
    fun threeStartUpCrashesOfOneCrossingSoOnOneDayBlockIt() {
        val so = File(context.filesDir, "crossing_file/libcrossing.so").apply { parentFile!!.mkdirs(); writeText("x") }
        val json = JsonUtil.toJson(config(so.absolutePath))
        // Each round stores and sets the same config and then calls clearSoConfig(true); after
        // three rounds, the crash record holds a count of 3 for md5 m1.
        repeat(3) {
            SpHelper.put(PrefFileNames.globalInfo, "crossing_so_hotfix_config", json)
            CrossingStep.hotFixConfig = config(so.absolutePath)
            CrossingStep.clearSoConfig(true)
        }
        val crashInfo = JsonUtil.fromJson<HotFixCrashInfo>(
            SpHelper.get(PrefFileNames.globalInfo, "CROSSING_HOTFIX_LOADED_MD5_KEY", "")
        )!!
        assertEquals(3, crashInfo.crashTimes)
        assertEquals("m1", crashInfo.soMd5)
        // The config is stored again, so the null path follows from the crash record and not from
        // a missing config.
        SpHelper.put(PrefFileNames.globalInfo, "crossing_so_hotfix_config", json)
        assertNull(CrossingStep.resolveSoPath())
    }

    @Test
    fun crashHandlerSetsTheFlagAndCallsThePreviousHandler() {
        val seen = ArrayList<Throwable>()
        val original = Thread.getDefaultUncaughtExceptionHandler()
        // Installed first so that CrashHandler.install finds it as the previous handler; single()
        // below fails unless it received exactly one throwable.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen.add(e) }
        try {
            CrashHandler.install(context)
            val crash = IllegalStateException("boom")
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            assertTrue(CrossingStep.crashFlag)
            assertSame(crash, seen.single())
        } finally {
            // Restores the process-wide handler so later tests keep the original.
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }
}
