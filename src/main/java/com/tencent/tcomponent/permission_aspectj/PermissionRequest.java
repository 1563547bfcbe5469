/*
 * Describes one runtime-permission request and relays its outcome to a wrapped callback. A Builder
 * collects the activity, the permission names and the flags, then build() copies them into a
 * request that holds the activity only weakly. requestPermission() passes all of this to
 * PermissionAspect.requestIfNeeded, with the request itself as the callback. The onGranted,
 * onDenied and proceed calls that come back are forwarded to the wrapped callback when one was
 * set, and are dropped otherwise.
 */
package com.tencent.tcomponent.permission_aspectj;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;

public class PermissionRequest implements PermissionCallback {
    private final String message;
    private final boolean needRationale;
    private final boolean runWithoutActivity;
    private final boolean requestSettings;
    private final PermissionCallback joinPoint;
    private final String[] permissions;
    /**
     * Weak so a pending request does not keep its activity reachable; get() may return null once
     * the activity has been collected.
     */
    private final WeakReference<Activity> activityRef;

    @Override
    public void onDenied(List<String> deniedPermissions) {
        if (joinPoint != null) {
            joinPoint.onDenied(deniedPermissions);
        }
    }

    @Override
    public void onGranted(List<String> grantedPermissions) {
        if (joinPoint != null) {
            joinPoint.onGranted(grantedPermissions);
        }
    }

    public void requestPermission() {
        Activity activity = activityRef.get();
        // With runWithoutActivity set (the Builder default), the request goes ahead with a null
        // activity. With it cleared, a collected activity means nothing is requested and no
        // callback fires.
        if (activity != null || runWithoutActivity) {
            // activity 不存在也允许运行
            // 尝试申请权限
            PermissionAspect.requestIfNeeded(activity, needRationale, requestSettings,
                    runWithoutActivity, permissions, this, message);
        }
    }

    @Override
    public Object proceed() {
        if (joinPoint != null) {
            return joinPoint.proceed();
        }
        // Without a wrapped callback there is nothing to resume, so the result is null.
        return null;
    }

    private PermissionRequest(String message, boolean needRationale, boolean runWithoutActivity, boolean requestSettings,
                              PermissionCallback joinPoint, String[] permissions, Activity activity) {
        this.message = message;
        this.needRationale = needRationale;
        this.runWithoutActivity = runWithoutActivity;
        this.requestSettings = requestSettings;
        this.joinPoint = joinPoint;
        this.permissions = permissions;
        activityRef = new WeakReference<>(activity);
    }

    public static class Builder {
        /**
         * Defaults are an empty message, no rationale, no settings request, no callback, and
         * running allowed without an activity.
         */
        private String message = "";
        private boolean needRationale = false;
        private boolean runWithoutActivity = true;
        private boolean requestSettings = false;
        private PermissionCallback callback = null;
        private final Activity activity;
        private final String[] permissions;

        /**
         * Private, so requests start from of(), which takes the activity and the permission names
         * as varargs.
         */
        private Builder(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public static Builder of(Activity activity, String... permissions) {
            return new Builder(activity, permissions);
        }

        public PermissionRequest build() {
            return new PermissionRequest(message, needRationale, runWithoutActivity,
                    requestSettings, callback, permissions, activity);
        }

        public Builder setRunWithoutActivity(boolean runWithoutActivity) {
            this.runWithoutActivity = runWithoutActivity;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRequestSettings(boolean requestSettings) {
            this.requestSettings = requestSettings;
            return this;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
