/*
 * Sends system permission requests and routes their results. Each request gets a new code and a
 * PendingRequest holding its callback. The entry stays until the hosting activity forwards
 * onRequestPermissionsResult, which looks it up, removes it and reports the outcome. Denied
 * permissions have their time recorded through PermissionAspect, which throttles later requests,
 * and requestedPermissions is the list that PermissionAspect consults when filterRequested is set.
 */
package com.tencent.tcomponent.permission_aspectj;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    /**
     * Codes start at 1000 and increase by one per request, so no code is reused within the
     * process.
     */
    private static int nextRequestCode = 1000;
    private static List<String> requestedPermissions = new ArrayList<>();

    static boolean isMarkedRequested(String permission) {
        return requestedPermissions.contains(permission);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        // Unknown codes, including a second result for the same code, are ignored because the
        // entry is removed before any callback runs.
        final PendingRequest pendingRequest = pendingRequests.get(requestCode);
        if (pendingRequest == null) {
            return;
        }
        pendingRequests.remove(requestCode);

        final List<String> grantedPermissions = new ArrayList<>();
        final List<String> deniedPermissions = new ArrayList<>();

        // permissions and grantResults are matched by index. An empty result triggers no callback
        // at all.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }

        // Proceed fires only when at least one permission was granted and none denied; it comes
        // before onGranted, and onDenied comes last. Example: CAMERA granted and storage denied
        // gives onGranted([CAMERA]) and onDenied([storage]), with no proceed.
        if (!grantedPermissions.isEmpty() && deniedPermissions.isEmpty()) {
            pendingRequest.notifyProceed();
        }

        if (!grantedPermissions.isEmpty()) {
            pendingRequest.notifyGranted(grantedPermissions);
        }

        if (!deniedPermissions.isEmpty()) {
            pendingRequest.notifyDenied(deniedPermissions);
            // 只有当请求被拒绝的时候 才需要缓存这次请求的事件
            for (int i = 0; i < deniedPermissions.size(); i++) {
                PermissionAspect.recordRequestTime(activity, deniedPermissions.get(i));
            }
        }
    }

    static void requestPermissions(final Activity activity, boolean finishOnDenied,
                                   PermissionCallback permissionCallback, final String[] targetPermissions, String permissionDescription) {
        // With a null activity nothing is registered and the callback is never called.
        if (activity != null) {
            final int requestCode = nextRequestCode++;
            final PendingRequest pendingRequest =
                    new PendingRequest(requestCode, finishOnDenied, permissionCallback, targetPermissions,
                            new WeakReference<>(activity));
            pendingRequests.put(requestCode, pendingRequest);

            // In debug mode the rationale dialog is shown and the request is sent only for a live
            // activity, with errors printed and swallowed. This branch calls neither markSkipped
            // nor clearPending.
            if (!TextUtils.isEmpty(permissionDescription) && RuntimeManager.getInstance().isDebugMode()) {
                final RationaleDialog rationaleDialogFragment = new RationaleDialog(activity, permissionDescription);
                rationaleDialogFragment.show();

                try {
                    if (!activity.isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()) {
                        ActivityCompat.requestPermissions(activity, targetPermissions, requestCode);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                ActivityCompat.requestPermissions(activity, targetPermissions, requestCode);
                PermissionAspect.markSkipped(targetPermissions);
                PermissionAspect.clearPending(targetPermissions);
            }
        }
    }

    static void markRequested(String[] permissions) {
        // Below API 17 nothing is recorded; contains() keeps each permission in the list once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (!requestedPermissions.contains(permission)) {
                    requestedPermissions.add(permission);
                }
            }
        }
    }

    /**
     * Keeps only the finish flag, the callback and a weak activity reference; the request code and
     * permissions passed in are not stored.
     */
    static class PendingRequest {
        private boolean finishOnDenied;
        private PermissionCallback callback;
        private WeakReference<Activity> activityRef;

        PendingRequest(int requestCode, boolean finishOnDenied, PermissionCallback callback,
                       String[] permissions, WeakReference<Activity> activityRef) {
            this.finishOnDenied = finishOnDenied;
            this.activityRef = activityRef;
            this.callback = callback;
        }

        private String buildDeniedMessage(Resources resources, List<String> deniedPermissions) {
            if (deniedPermissions == null || deniedPermissions.size() == 0) {
                return "";
            }
            return resources.getString(PermissionStrings.deniedFormat,
                    PermissionAspect.buildPermissionNames(resources, deniedPermissions.toArray(new String[0])));
        }

        /**
         * The toast and the optional finish happen only while the activity is still reachable; the
         * callback runs either way. A throwing callback is logged, so onRequestPermissionsResult
         * still records the denial times.
         */
        void notifyDenied(List<String> deniedPermissions) {
            final Activity activity = (activityRef == null) ? null : activityRef.get();

            if (activity != null) {
                String toastMessage = buildDeniedMessage(activity.getResources(), deniedPermissions);
                if (!TextUtils.isEmpty(toastMessage)) {
                    ThreadDispatcher.showToast(activity, toastMessage);
                }

                if (finishOnDenied) {
                    activity.finish();
                }
            }

            if (callback != null) {
                try {
                    callback.onDenied(deniedPermissions);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        void notifyGranted(List<String> grantedPermissions) {
            if (callback != null) {
                try {
                    callback.onGranted(grantedPermissions);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        void notifyProceed() {
            if (callback != null) {
                try {
                    callback.proceed();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
