/*
 * Tests a set of utilities under Robolectric: ZipUtil archiving and extraction, device and network
 * values from DeviceInfoUtil and DeviceInfo, RomUtils' manufacturer check, and ProcessUtils'
 * process name and kill helpers. Several of these cache results in static fields for the life of
 * the process, so tests clear those fields by reflection, and the shared licence flag is restored
 * in finally. Shadows of ConnectivityManager, TelephonyManager, ActivityManager and Process supply
 * the device state each method reads.
 */
package com.tencent.tcomponent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core.AppConfig;
import app.util3.ProcessUtils;
import app.util3.RomUtils;
import device.DeviceInfo;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Creates missing parent folders first, then writes the text as UTF-8, replacing any earlier
     * content; it returns the file so calls can be nested.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Sets a static field to null through reflection so its cached value is read afresh; a name
     * that the class does not declare throws NoSuchFieldException.
     */
    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void zipThenUnzipGivesTheSameFilesAndZipSlipEntriesAreRefused() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File a = write(new File(dir, "in/a.txt"), "alpha");
        File b = write(new File(dir, "in/sub/b.txt"), "beta");
        // A file with b.txt's name one level further down is taken in through the sub folder
        // passed below.
        write(new File(dir, "in/sub/more/b.txt"), "gamma");
        String zip = new File(dir, "out/logs.zip").getAbsolutePath();
        // One plain file and one folder go into the same archive; passing b's parent takes in sub
        // and everything beneath it.
        assertTrue(ZipUtil.zipFiles(new String[]{a.getPath(), b.getParentFile().getPath()}, zip));
        assertFalse("an existing destination is not overwritten", ZipUtil.zip(a.getPath(), zip));

        File target = new File(dir, "unzipped");
        ZipUtil.unzip(new File(zip), target.getPath() + "/");
        assertEquals("alpha", read(new File(target, "a.txt")));
        // Folders keep their place, so two files of one name both stay.
        assertEquals("beta", read(new File(target, "sub/b.txt")));
        assertEquals("gamma", read(new File(target, "sub/more/b.txt")));

        // The archive is built by hand so one entry climbs out of the target with ../ and the next
        // one is ordinary.
        File evil = new File(dir, "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(evil))) {
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(1);
            out.closeEntry();
            out.putNextEntry(new ZipEntry("ok.txt"));
            out.write(2);
            out.closeEntry();
        }
        File safe = new File(dir, "safe");
        ZipUtil.unzip(evil, safe.getPath() + "/");
        // The escaping entry is skipped while the ordinary entry after it is still extracted, so
        // refusing one entry does not stop the rest.
        assertFalse(new File(dir, "escaped.txt").exists());
        assertTrue(new File(safe, "ok.txt").exists());
    }

    @Test
    public void deviceInfoValuesAndNetworkChanges() {
        Application app = RuntimeEnvironment.getApplication();
        // A delta of 0 demands exactly the density the resources report.
        assertEquals(app.getResources().getDisplayMetrics().density, DeviceInfoUtil.getDensity(app), 0f);
        assertEquals(app.getPackageName(), DeviceInfoUtil.getCurrentProcessName(app));
        assertTrue(DeviceInfoUtil.getStatusBarHeight(app) > 0);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is made the active connected network before the listener is added, and adding the
        // listener records no change, as the single entry at the end shows.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        List<Boolean> changes = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        DeviceInfo.addNetworkListener(app, available -> {
            changes.add(available);
            return Unit.INSTANCE;
        });
        assertTrue(DeviceInfo.isWifiConnected(app));
        assertEquals("wifi", DeviceInfo.currentNetwork());

        shadowOf(cm).setActiveNetworkInfo(null);
        // Clearing the active network alone notifies no one; the connectivity broadcast and a
        // looper idle carry the change to the listener.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DeviceInfo.isNetworkAvailable(app));
        // Exactly one change is reported, and it is false.
        assertEquals(List.of(false), changes);
    }

    @Test
    public void deviceIdIsTheImeiAndIsReadOnlyAfterTheLicenceIsAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // Both an IMEI and a subscriber id are present, and the expected id is the IMEI.
        shadowOf(tm).setImei("356938035643809");
        shadowOf(tm).setSubscriberId("460001234567890");
        Field unresolved = DeviceInfoUtil.class.getDeclaredField("idUnresolved");
        unresolved.setAccessible(true);
        // Cleared by reflection so the id is looked up afresh rather than taken from an earlier
        // test.
        unresolved.set(null, true);
        // The licence flag is global, so its value is saved here and put back in finally for the
        // other tests.
        boolean agreed = AppConfig.INSTANCE.isAgreedLicence();
        try {
            AppConfig.INSTANCE.setAgreedLicence(false);
            // Before agreement no id is given out even though an IMEI is present; after agreeing,
            // the IMEI comes back without idUnresolved being reset in between.
            assertEquals("", DeviceInfoUtil.getDeviceId(app));
            AppConfig.INSTANCE.setAgreedLicence(true);
            assertEquals("356938035643809", DeviceInfoUtil.getDeviceId(app));
        } finally {
            AppConfig.INSTANCE.setAgreedLicence(agreed);
        }
    }

    @Test
    public void romTypeFallsBackToTheManufacturerAndThisIsTheMainProcess() throws Exception {
        // Both utilities cache for the life of the process: start from an unread state.
        clearStatic(RomUtils.class, "romType");
        clearStatic(ProcessUtils.class, "processName");
        clearStatic(ProcessUtils.class, "isMainProcess");
        // With the cached rom type cleared, the manufacturer alone makes isOppo true and isMiui
        // false.
        ShadowBuild.setManufacturer("oppo");
        assertTrue(RomUtils.isOppo());
        assertFalse(RomUtils.isMiui());
        Application app = RuntimeEnvironment.getApplication();
        // As on a device: the main process is named after the package and runs under the app's uid.
        app.getApplicationInfo().processName = app.getPackageName();
        // myPid becomes 4321, and the process entry below takes that pid.
        ShadowProcess.setPid(4321);
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        main.uid = android.os.Process.myUid();
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(List.of(main));
        assertTrue(ProcessUtils.isMainProcess(app));
        assertEquals(app.getPackageName(), ProcessUtils.getProcessName(app));
    }

    @Test
    public void killOtherProcessesSparesOnlyTheExceptedPids() {
        Application app = RuntimeEnvironment.getApplication();
        // myPid becomes 4321, so 4321 is the calling process in the list below.
        ShadowProcess.setPid(4321);
        // All of this app's uid: the shadow's list cannot drop foreign entries as a device's copy can.
        List<ActivityManager.RunningAppProcessInfo> procs = new ArrayList<>();
        for (int pid : new int[]{4321, 4400, 4500}) {
            ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo("p" + pid, pid, null);
            p.uid = android.os.Process.myUid();
            procs.add(p);
        }
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(procs);
        ShadowProcess.clearKilledProcesses();
        // 4321 and 4500 are excepted, so of the three only 4400 is killed.
        ProcessUtils.killOtherProcessesExcept(app, 4321, 4500);
        assertTrue(ShadowProcess.wasKilled(4400));
        assertFalse(ShadowProcess.wasKilled(4321));
        assertFalse(ShadowProcess.wasKilled(4500));
        // With no pid excepted, 4321 and 4500 are killed as well; the kill record is not cleared,
        // so 4400 stays recorded from the call before.
        ProcessUtils.killOtherProcesses(app);
        assertTrue(ShadowProcess.wasKilled(4321));
        assertTrue(ShadowProcess.wasKilled(4500));
    }
}
