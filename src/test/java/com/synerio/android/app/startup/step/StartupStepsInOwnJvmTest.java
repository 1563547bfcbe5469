/*
 * Runs the app's start-up sequence under Robolectric and checks the record that StepTracker keeps
 * of finished steps. The first test agrees to the licence and calls doCreate. It then compares the
 * part of the shared finished list added since the test began against fourteen expected names, and
 * checks the side effects of several steps. The second test builds steps through StepFactory
 * directly. It checks that an unknown name gives EmptyStep, and that a step whose work throws does
 * not stop a later group from running and being recorded.
 */
package com.synerio.android.app.startup.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.synerio.android.app.BaseApplicationLike;
import com.tencent.qapmsdk.QAPM;
import com.tencent.qimei.sdk.QimeiSDK;
import com.tencent.tcomponent.permission_aspectj.RuntimeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppConfig;
import app.core.AppPaths;
import tracker.StepTracker;

@RunWith(RobolectricTestRunner.class)
public class StartupStepsInOwnJvmTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms between checks. After about
     * five seconds it returns without failing, and the assertion that follows then reports the
     * timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void afterAgreeingEveryStepRunsOnceInOrderWithItsEffect() throws Exception {
        File cached = new File(AppPaths.INSTANCE.getImageDir(), "old.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // StepTracker's list is shared by every test in the JVM, so the size before the call marks
        // where this run's entries start; subList(before, before + 14) then reads exactly the new
        // ones.
        int before = StepTracker.Companion.getInstance().getFinishedSteps().size();

        AppConfig.INSTANCE.agreeLicence();
        BaseApplicationLike.instance.doCreate(false);

        assertEquals(Arrays.asList("UncaughtExceptionStep", "RdmStep", "CrossingStep", "DatabaseInitStep",
                "BeaconStep", "WebViewStep", "FlutterStep", "ImageStep", "PushStep", "ShareStep", "PermissionStep",
                "PerformanceMonitorStep", "BuildInfoStep", "app_create"),
                StepTracker.Companion.getInstance().getFinishedSteps().subList(before, before + 14));
        assertFalse(cached.exists());
        assertTrue(RuntimeManager.getInstance().isDebugMode());
        // The property is filled in after doCreate returns, so the test polls for it, idling the
        // main looper, before comparing.
        waitFor(() -> QAPM.getProperty(101) != null);
        assertEquals("QAPM_APP_KEY", QAPM.getProperty(101));
        String qimei = QimeiSDK.getInstance("YOUR_BEACON_APP_KEY").getQimei().getQimei36();
        assertEquals(qimei, BeaconStep.Companion.getDeviceId());
    }

    @Test
    public void unknownNameGivesEmptyStepAndAThrowingStepFailsAlone() {
        assertTrue(StepFactory.INSTANCE.createStep("step_nothing") instanceof EmptyStep);
        Step failing = new Step() {
            @Override
            protected void performStep() {
                throw new IllegalStateException("fails");
            }
        };
        // runStep must return normally even though performStep throws; otherwise the test would
        // end here.
        failing.runStep();
        StepFactory.INSTANCE.createGroup("g", new String[]{"step_nothing", "step_permission"}).runStep();
        List<String> finished = StepTracker.Companion.getInstance().getFinishedSteps();
        // containsAll ignores order and any entries left by other tests; the group is recorded
        // under its own name "g" alongside its members.
        assertTrue(finished.containsAll(Arrays.asList("EmptyStep", "PermissionStep", "g")));
    }
}
