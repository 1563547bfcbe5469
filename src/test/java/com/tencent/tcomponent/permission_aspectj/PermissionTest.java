/*
 * Drives PermissionUtil's camera and storage requests under Robolectric and records each callback
 * as a string in events, so a test can assert the exact order of callbacks. A request is answered
 * by passing the shadow activity's last requested permissions back into
 * PermissionHelper.onRequestPermissionsResult. PermissionAspect.shouldRequestPermission is checked
 * against the stored request time, the shadow uptime clock and the wait after a denial.
 */
package com.tencent.tcomponent.permission_aspectj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import com.synerio.android.helper.util.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted(List<String> permissions) {
            events.add("granted " + permissions);
        }

        @Override
        public void onDenied(List<String> permissions) {
            events.add("denied " + permissions);
        }

        // Recorded so a test can see whether proceed came before or after onGranted.
        @Override
        public Object proceed() {
            events.add("proceed");
            return null;
        }
    };

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds in all), and stops as soon as a
     * request appears. On timeout it returns null, and the caller then fails on its first field
     * access.
     */
    private static ShadowActivity.PermissionsRequest awaitRequest(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(activity).getLastRequestedPermission() == null; i++) {
            Thread.sleep(10);
        }
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void cameraRequestEndsInGrantedAndProceed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No activity is passed in; the request shows up on the activity built just above.
        PermissionUtil.requestCameraPermission(callback, "");

        ShadowActivity.PermissionsRequest request = awaitRequest(activity);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Answers with the request's own code and permissions, granting the single permission
        // asked for.
        PermissionHelper.onRequestPermissionsResult(activity, request.requestCode,
                request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // proceed runs before onGranted.
        assertEquals(List.of("proceed", "granted [android.permission.CAMERA]"), events);
    }

    @Test
    public void grantedStoragePermissionsAnswerTheCallbackAtOnce() {
        // Both storage permissions are already granted, so the callback is answered during the
        // call itself, in the order the permissions were asked, and proceed is not recorded on
        // this path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtil.requestStoragePermissions(callback);
        assertEquals(List.of("granted [android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE]"), events);
    }

    @Test
    public void aDeniedPermissionIsAskedAgainOnlyAfter48Hours() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtil.requestCameraPermission(callback, "");
        ShadowActivity.PermissionsRequest request = awaitRequest(activity);
        PermissionHelper.onRequestPermissionsResult(activity, request.requestCode,
                request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the work posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("denied [android.permission.CAMERA]"), events);
        // The denial toast must contain the camera wording checked here.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("相机"));
        assertFalse(PermissionAspect.shouldRequestPermission(activity, Manifest.permission.CAMERA));
        // Moving the shadow clock 49 hours ahead, one past the 48-hour wait, lets the camera be
        // asked again.
        ShadowSystemClock.advanceBy(Duration.ofHours(49));
        assertTrue(PermissionAspect.shouldRequestPermission(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void aRequestTimeFromBeforeARebootDoesNotBlockTheRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stored before a reboot, when the uptime clock stood ten days further than it does now.
        activity.getSharedPreferences("aspectj_permission_request_time_sp", Context.MODE_PRIVATE).edit()
                .putLong("aspectj_request_time_sp_key" + Manifest.permission.CAMERA,
                        SystemClock.elapsedRealtime() + Duration.ofDays(10).toMillis())
                .commit();
        // A stored time later than the current uptime cannot come from this boot, so it must not
        // count as a recent denial.
        assertTrue(PermissionAspect.shouldRequestPermission(activity, Manifest.permission.CAMERA));
    }
}
