/*
 * Checks, one step at a time, what each start-up step built by StepFactory leaves behind: registry
 * wiring, the database name, uncaught-exception handlers, crash reports, notification checks,
 * sharing setup and log contents. Before each test the licence is agreed and the default
 * uncaught-exception handler is swapped for one that collects into passedOn; the previous handler
 * is put back afterwards. Steps that install their own handler are expected to forward exceptions
 * to that collector, so passedOn shows what reached the next handler. Network work is awaited with
 * drainNetThread and main-looper work with waitFor.
 */
package com.synerio.android.app.startup.step

import android.app.NotificationManager
import android.content.pm.PackageInfo
import android.os.Looper
import app.core.AppConfig
import app.core.AppPaths
import app.hybrid.HybridManager
import app.util3.RomUtils
import com.synerio.android.comm.repo.db.AppDatabase
import com.synerio.android.helper.util.JsonUtil
import com.synerio.android.helper.util.PrefFileNames
import com.synerio.android.helper.util.SpHelper
import com.synerio.android.helper.webview.WebCookieProvider
import com.synerio.android.helper.webview.WebViewDownloader
import com.synerio.android.helper.webview.WebViewEnvironment
import com.synerio.android.helper.webview.WebViewExecutor
import com.synerio.android.helper.webview.WebViewHandlerProvider
import com.synerio.android.helper.webview.WebViewPluginProvider
import com.tencent.argument_passing.ArgumentPassingManager
import com.tencent.crossing.CrossingManager
import com.tencent.tcomponent.log.GLog
import com.tencent.tencent_flutter_webview.FlutterWebViewRegistry
import config.ConfigRegistry
import net.draleria.LightingManager2
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNotificationManager
import qqauth.QqAuthManager
import rdm.BuglyHelper
import wxauth.WeChatAuthManager
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.ZipInputStream

/** Each start-up step's own effect, the step made by StepFactory and run as GroupStep runs it. */
@RunWith(RobolectricTestRunner::class)
class StepEffectsInOwnJvmTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Exceptions that reach the collecting handler, that is, those a step's own handler passes on
     * to the previous default.
     */
    private val passedOn = ArrayList<Throwable>()
    /**
     * Default handler present before each test, put back in restore so later tests start from it.
     */
    private var original: Thread.UncaughtExceptionHandler? = null

    @Implements(NotificationManager::class)
    class CountingNotificationManager : ShadowNotificationManager() {
        @Implementation
        override fun areNotificationsEnabled(): Boolean = super.areNotificationsEnabled().also { checks++ }

        companion object {
            /**
             * Static, so one count is shared by all instances; the test resets it before
             * measuring.
             */
            var checks = 0
        }
    }

    @Before
    fun agreeAndCatchCrashes() {
        AppConfig.agreeLicence()
        // The earlier handler is saved before it is replaced so that restore can return it.
        original = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn.add(e) }
    }

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(original)

    /**
     * An unknown name gives an EmptyStep, so a mistyped name makes the later checks fail rather
     * than throw here.
     */
    private fun run(name: String) = StepFactory.createStep(name).runStep()

    /**
     * Same polling as the Java test's helper: up to 100 rounds of idling the main looper and 50 ms
     * sleeps, returning silently if the condition never holds.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Waits until the shared net thread has done the network work of the steps run so far. */
    private fun drainNetThread() {
        // A no-op step whose net-thread hook releases the latch. Its hook runs on the same net
        // thread as the work already queued there, so once it fires that work has run. If ten
        // seconds pass without it, the test fails.
        val drained = CountDownLatch(1)
        object : Step() {
            override fun performStep() {}
            override fun onNetThreadRun() = drained.countDown()
        }.runStep()
        assertTrue(drained.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun webViewStepHandsTheAppsPartsToTheWebRegistry() {
        run("step_webview")
        val hybrid = HybridManager.getInstance()
        // The registry's event listener appears only after posted work runs, so the test waits for
        // it before checking the HybridManager fields.
        waitFor { FlutterWebViewRegistry.instance.createEventListener() != null }
        assertSame(context, hybrid.application)
        assertTrue(hybrid.urlChecker is WebViewEnvironment)
        assertTrue(hybrid.executor is WebViewExecutor)
        assertSame(WebViewDownloader, hybrid.downloadListener)
        assertTrue(hybrid.cookieHandler is WebCookieProvider)
        assertTrue(hybrid.storage is WebViewPluginProvider)
        assertTrue(hybrid.pluginConfig is WebViewHandlerProvider)
    }

    @Test
    fun databaseStepOpensKnockDb() {
        run("step_db")
        // The singleton sits in a private static field of AppDatabase. It is read by reflection so
        // the test sees the instance the step opened instead of creating one.
        val db = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as AppDatabase
        assertEquals("knock-db", db.openHelper.databaseName)
    }

    @Test
    fun crossingStepStartsItsLogCrashHandlerCrossingAndLighting() {
        run("step_crossing")
        // The crossing step replaces the collecting handler from agreeAndCatchCrashes with
        // CrashHandler.
        assertSame(CrashHandler, Thread.getDefaultUncaughtExceptionHandler())
        assertEquals(AppConfig.uuid, CrossingManager.getProvider().provideUUID())
        assertNotNull(LightingManager2.engine)
        // Writing a line after the step lets the file read below show that GLog now logs into
        // AppPaths.logDir.
        GLog.i("StepEffects", "after crossing")
        val log = GLog.getReportFile(context)!!
        assertEquals(File(AppPaths.logDir).absolutePath, log.parent)
        assertTrue(log.readText().contains("StepEffects: after crossing"))
    }

    @Test
    fun crossingStepLoadsTheDownloadedHotfixSoFirstAndCrashReportsCarryItsTag() {
        // Places a native library at the path the hotfix config will name, copied from the build's
        // target/native output.
        val so = File(context.filesDir, "crossing_file/libcrossing.so").apply { parentFile!!.mkdirs() }
        File("target/native/libcrossing.so").copyTo(so, overwrite = true)
        val config = HotFixConfig(1, 100, armv7LoadPath = so.absolutePath, arm64LoadPath = so.absolutePath, crossingTag = "t1")
        // The config is stored as JSON in the globalInfo preferences under the key the crossing
        // step is expected to read.
        SpHelper.put(PrefFileNames.globalInfo, "crossing_so_hotfix_config", JsonUtil.toJson(config))
        // In the start-up order the crash step comes first; its crash reports still carry the hotfix tag.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        run("step_rdm")
        // The rdm step installs its handler asynchronously; waiting for the default to change
        // keeps the crossing step from running first.
        waitFor { Thread.getDefaultUncaughtExceptionHandler() !== before }
        run("step_crossing")
        assertTrue(CrossingStep.isLoaded)
        assertEquals(so.absolutePath, ArgumentPassingManager.getArgument("CROSSING_LOAD_PATH"))
        ConfigRegistry.update("hotfixConfig", "{}") // no ROM ignored
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("x"))
        // The report tag is the uuid joined to the hotfix crossingTag by an underscore: uuid "abc"
        // with tag "t1" gives "abc_t1".
        assertEquals(AppConfig.uuid + "_t1", BuglyHelper.getReports().last().tag)
    }

    @Test
    fun rdmStepReportsCrashesWithTagAndLogTailUnlessTheRomIsListed() {
        // Sets the hotfix config directly instead of through preferences, so the tag is known
        // without loading a library.
        CrossingStep.hotFixConfig = HotFixConfig(1, 100, crossingTag = "t2")
        val before = Thread.getDefaultUncaughtExceptionHandler()
        run("step_rdm")
        waitFor { Thread.getDefaultUncaughtExceptionHandler() !== before }
        val rdm = Thread.getDefaultUncaughtExceptionHandler()!!
        // Reports already present are counted so that the new one can be found by index.
        val reports = BuglyHelper.getReports().size
        rdm.uncaughtException(Thread.currentThread(), IllegalStateException("first"))
        val report = BuglyHelper.getReports()[reports]
        assertEquals(AppConfig.uuid + "_t2", report.tag)
        // extraData is a zip whose first entry holds the log tail; the test reads that entry as
        // text and looks for the marker.
        val tail = ZipInputStream(report.extraData.inputStream()).apply { nextEntry }.readBytes().decodeToString()
        assertTrue(tail.contains("crash happend"))
        assertNotNull(BuglyHelper.getUserData("threadCount"))

        // Once the current ROM is listed in ignore_roms_for_crash, no report is made and the count
        // stays at one more than before. The exception still goes on to the previous handler, so
        // passedOn ends with two.
        ConfigRegistry.update(
            "hotfixConfig", JSONObject().put("ignore_roms_for_crash", JSONArray().put(RomUtils.getRomInfo())).toString()
        )
        rdm.uncaughtException(Thread.currentThread(), IllegalStateException("second"))
        assertEquals(reports + 1, BuglyHelper.getReports().size)
        assertEquals(2, passedOn.size)
    }

    @Test
    @Config(shadows = [CountingNotificationManager::class])
    fun pushStepChecksNotificationsUnlessPushIsSwitchedOff() {
        // The first drain lets net work left by earlier steps finish before the counter is zeroed.
        drainNetThread()
        CountingNotificationManager.checks = 0
        run("step_push")
        drainNetThread()
        assertEquals(1, CountingNotificationManager.checks)
        // With push_enable set to false in globalInfo, the second run adds no check, so the count
        // stays at 1.
        SpHelper.put(PrefFileNames.globalInfo, "push_enable", false)
        run("step_push")
        drainNetThread()
        assertEquals(1, CountingNotificationManager.checks)
    }

    @Test
    fun shareStepInitsQqAndRegistersWeChat() {
        // Registers that package as installed so that WeChatAuthManager's isInstalled can become
        // true after the step.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        run("step_share")
        waitFor { WeChatAuthManager.getInstance().isInstalled }
        assertTrue(WeChatAuthManager.getInstance().isInstalled)
        assertNotNull(QqAuthManager.getInstance().getApi())
    }

    @Test
    fun featureStepLogsTheBuildInfo() {
        run("step_feature")
        // The whole GLog file is read, so lines from earlier tests may be present; contains checks
        // only for the build block and the channel.
        val log = GLog.getReportFile(context)!!.readText()
        assertTrue(log.contains("buildInfo:\nGit:b76599"))
        assertTrue(log.contains("Channel:${AppConfig.channel}"))
    }

    @Test
    fun threadPoolStepDropsWatchdogTimeoutsAndCleansThePatchOnASelfCast() {
        run("step_thread_pool")
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        // A TimeoutException on a thread named FinalizerWatchdogDaemon is dropped: nothing reaches
        // passedOn.
        handler.uncaughtException(Thread("FinalizerWatchdogDaemon"), TimeoutException("finalize"))
        assertTrue(passedOn.isEmpty())
        val other = TimeoutException("other")
        val twoClasses = ClassCastException("a.B cannot be cast to a.C")
        handler.uncaughtException(Thread("worker"), other)
        // Other timeouts, and casts between two different classes, are passed on without any Beta
        // log.
        handler.uncaughtException(Thread("worker"), twoClasses)
        assertTrue(ShadowLog.getLogsForTag("Beta").isEmpty())
        val sameClass = ClassCastException("a.B cannot be cast to a.B")
        // A ClassCastException whose source and target class names match logs once under tag Beta
        // and is still passed on.
        handler.uncaughtException(Thread("worker"), sameClass)
        assertEquals(1, ShadowLog.getLogsForTag("Beta").size)
        assertEquals(listOf(other, twoClasses, sameClass), passedOn)
    }
}
