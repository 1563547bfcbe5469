/*
 * Exercises the patch-loading helpers under Robolectric, reading their output back from ShadowLog
 * through logs(). RFixParams are saved to and loaded from the context. InstallerUtil picks an
 * ABI-specific zip directory based on the static Build.CPU_ABI, which is changed by reflection.
 * RFixLogAdapter formats messages like String.format. DefaultPatchReporter and SlaReporter report
 * their results as log lines under the AttaReporter and RAFTMeasure tags.
 */
package patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.tencent.rfix.loader.entity.RFixLoadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import altalio.DefaultPatchReporter;
import altalio.SlaReporter;
import patch.install.InstallerUtil;
import patch.install.RFixLogAdapter;
import patchinstall.PatchLogger;
import rfix.config.RFixParams;

@RunWith(RobolectricTestRunner.class)
public class PatchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Collects only the message text of each log item for the tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void rfixParamsSavedThenLoadedAreTheSame() {
        // Before anything is saved, the loaded params have enable set to true.
        assertTrue(RFixParams.load(context).enable);
        RFixParams params = new RFixParams();
        params.enable = false;
        params.appId = "id";
        params.appKey = "key";
        params.deviceId = "dev";
        params.deviceManufacturer = "maker";
        params.deviceModel = "model";
        params.userId = "7";
        params.logDir = "/logs";
        RFixParams.save(context, params);
        RFixParams loaded = RFixParams.load(context);
        // Comparing toString covers every field at once, and appKey is then checked directly.
        assertEquals(params.toString(), loaded.toString());
        assertEquals("key", loaded.appKey);
    }

    @Test
    public void selectAbiDirPicksTheArm64EntryOnArm64Only() throws Exception {
        File zip = new File(context.getCacheDir(), "patch.zip");
        // The entries have no content; selectAbiDir is only given the entry names.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("lib/libx.so"));
            out.putNextEntry(new ZipEntry("lib-arm64/libx.so"));
        }
        try (ZipFile zipFile = new ZipFile(zip)) {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
            assertEquals("lib-arm64", InstallerUtil.selectAbiDir(zipFile, "lib"));
            // A base with no "-arm64" entry in the zip comes back unchanged.
            assertEquals("assets", InstallerUtil.selectAbiDir(zipFile, "assets"));
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
            // On x86_64 the plain base is chosen even though the arm64 entry exists.
            assertEquals("lib", InstallerUtil.selectAbiDir(zipFile, "lib"));
        }
    }

    @Test
    public void tinkerLogsGoToTheRFixLog() {
        new RFixLogAdapter().i("Tinker.Test", "patch %s loaded in %d ms", "p1", 12);
        assertEquals("patch p1 loaded in 12 ms", logs("Tinker.Test").get(0));
    }

    @Test
    public void patchResultIsReportedAndResetsSafeModeAndReachesEveryListener() {
        // A safe-mode count of 2 is set in advance so the test can see it reset to 0.
        context.getSharedPreferences("rfix_safe_mode", Context.MODE_PRIVATE).edit().putInt("count", 2).commit();
        DefaultPatchReporter reporter = new DefaultPatchReporter(context);
        List<PatchLogger> heard = new ArrayList<>();
        // The first listener throws. The second must still receive the result, so the reporter has
        // to contain a listener's failure.
        reporter.addListener(r -> {
            throw new IllegalStateException("listener fails");
        });
        reporter.addListener(heard::add);
        PatchLogger result = new PatchLogger();
        result.patchId = "p1";
        result.patchMd5 = "0123456789abcdef";
        result.resultCode = PatchLogger.ResultCode.SUCCESS;
        reporter.onPatchResult(result);

        assertEquals(1, heard.size());
        assertEquals(0, context.getSharedPreferences("rfix_safe_mode", Context.MODE_PRIVATE).getInt("count", -1));
        String event = logs("AttaReporter").get(0);
        // The event only needs to contain event_ext starting with the first eight characters of
        // the md5.
        assertTrue(event, event.contains("event_code=RFIXInstall") && event.contains("event_ext=01234567"));
        assertTrue(logs("RAFTMeasure").contains("RFix-Android install_status=true"));
    }

    @Test
    public void loadResultSendsTheLoadEventOnlyWhenTheCheckPassed() {
        RFixLoadResult result = new RFixLoadResult();
        result.timeCost = 120;
        result.loaderTimeCost = 45;
        // event_time_cost of 75 is timeCost 120 minus loaderTimeCost 45. Three events are logged,
        // with the load event last and value 0.
        assertTrue(SlaReporter.reportLoadResult(context, result, true, 30));
        List<String> events = logs("AttaReporter");
        assertEquals(3, events.size());
        assertTrue(events.get(1), events.get(1).contains("event_code=RFIXInstall")
                && events.get(1).contains("event_time_cost=75"));
        assertTrue(events.get(2).contains("event_code=RFIXLoad") && events.get(2).contains("event_value=0"));

        ShadowLog.clear();
        result.checkResult = 3;
        // With checkResult 3 and false, one event fewer is logged and no patch_status=false
        // measure is written.
        SlaReporter.reportLoadResult(context, result, false, 30);
        assertEquals(2, logs("AttaReporter").size());
        assertFalse(logs("RAFTMeasure").contains("RFix-Android patch_status=false"));
    }
}
