/*
 * Decides which runtime permissions to ask for and builds the text shown around the request.
 * requestIfNeeded drops permissions that are already granted or already marked by PermissionHelper
 * and builds a rationale. It then, on the worker thread, keeps only permissions that are not
 * pending for a live activity and whose last denial is over 48 hours old, before handing off to
 * PermissionHelper. Shared state lives in static maps (the pending activity per permission, and
 * skipped permissions) and in SharedPreferences, which hold denial times keyed by requestTimeKey.
 */
package com.tencent.tcomponent.permission_aspectj;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行时权限工具
 */
public class PermissionAspect {
    /**
     * One private preferences file holds every stored request time, one long per permission.
     */
    private static final String SP_NAME = "aspectj_permission_request_time_sp";
    /**
     * 172800000 ms = 48 hours. Stored times are SystemClock.elapsedRealtime values, which restart
     * from zero at boot. A time stored before a reboot can be larger than the current clock, which
     * makes the gap negative; such a gap is treated as expired.
     */
    private static final long REQUEST_INTERVAL = 172800000;
    private static final String KEY_REQUEST_PREFIX = "aspectj_request_time_sp_key";

    /**
     * Both storage permissions share one name, so buildPermissionNames lists it once. Membership
     * here also decides which permissions markSkipped records and how isRequestPending treats a
     * permission with no pending entry.
     */
    public static HashMap<String, Integer> permissionNameRes = new HashMap<String, Integer>(){{
        put(Manifest.permission.CAMERA, PermissionStrings.cameraName);
        put(Manifest.permission.READ_EXTERNAL_STORAGE, PermissionStrings.storageName);
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionStrings.storageName);
    }};

    /**
     * Only CAMERA has its own group text; every other permission falls back to
     * PermissionStrings.defaultGroup in buildGroupNames.
     */
    public static HashMap<String, Integer> permissionGroupRes = new HashMap<String, Integer>(){{
        put(Manifest.permission.CAMERA, PermissionStrings.cameraGroup);
    }};

    /**
     * Weak references keep a finished activity from being held alive, and an entry whose activity
     * is gone no longer counts as pending.
     */
    private static ConcurrentHashMap<String, WeakReference<Activity>> pendingActivities = new ConcurrentHashMap<>();

    /**
     * Set by markSkipped after a request is sent; read by filterRequestable only when
     * allowShowRequest is true.
     */
    private static ConcurrentHashMap<String, Boolean> skippedPermissions = new ConcurrentHashMap<>();

    /**
     * 判断是否有某个权限
     *
     * @param ctx
     * @param permission
     * @return true:已获得授权 false:未获得授权
     */
    public static boolean hasPermission(Context ctx, String permission) {
        // Empty names count as granted, as does every permission below API 23, where runtime
        // checks do not apply.
        return TextUtils.isEmpty(permission)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps a permission when no live activity holds it pending, its last denial is outside the
     * interval, and, if allowShowRequest is true, it was not skipped. Each kept permission is
     * registered as pending for this activity, so an immediate second call drops it. Returns null
     * rather than an empty array. Example: CAMERA denied 10 hours ago is dropped, while
     * READ_EXTERNAL_STORAGE with no stored time and no entry is kept.
     */
    private static String[] filterRequestable(final Activity activity, String[] targetPermissions, boolean allowShowRequest) {
        if (targetPermissions != null && targetPermissions.length > 0) {
            List<String> requestablePermissions = new ArrayList<>();

            for (String permission : targetPermissions) {

                if (!isRequestPending(permission) && shouldRequestPermission(activity, permission)) {
                    if (!allowShowRequest || !isSkipped(permission)) {
                        requestablePermissions.add(permission);
                        pendingActivities.put(permission, new WeakReference<>(activity));
                    }
                }
            }
            if (requestablePermissions.size() > 0) {
                return requestablePermissions.toArray(new String[requestablePermissions.size()]);
            }
        }
        return null;
    }

    /**
     * 距离上次记录的申请时间是否已超过间隔（或从未记录过）
     *
     * @param permission
     * @return true:是 false:否
     */
    public static Boolean shouldRequestPermission(Activity activity, String permission) {
        final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        final long lastRequestTime = sp.getLong(requestTimeKey(permission), -1);
        final long since = SystemClock.elapsedRealtime() - lastRequestTime;
        // Example: a stored 1,000,000 with a clock of 173,000,001 gives since = 172,000,001, which
        // is below 172,800,000, so false; 800,000 ms later it turns true.
        return ((lastRequestTime < 0 || since < 0 || since > REQUEST_INTERVAL));
    }

    /**
     * With no entry, only permissions listed in permissionNameRes count as not pending, so
     * filterRequestable drops any other permission. With an entry, the permission is pending only
     * while its activity is alive and neither finishing nor destroyed. Stale entries stay until
     * overwritten or cleared.
     */
    private static boolean isRequestPending(String permission) {
        final WeakReference<Activity> pendingActivityRef = pendingActivities.get(permission);

        if (pendingActivityRef == null) {
            return !permissionNameRes.keySet().contains(permission);
        } else {
            Activity activity = pendingActivityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            } else {
                return true;
            }
        }
    }

    private static boolean isSkipped(String permission) {
        Boolean isRequested = skippedPermissions.get(permission);
        if (isRequested != null) {
            return isRequested;
        }
        return false;
    }

    /**
     * Only permissions that have a display name are recorded; null or empty input does nothing.
     */
    static void markSkipped(String[] targetPermissions) {
        if (targetPermissions != null && targetPermissions.length > 0) {
            for (String permission : targetPermissions) {
                if (permissionNameRes.keySet().contains(permission)) {
                    skippedPermissions.put(permission, true);
                }
            }
        }
    }

    /**
     * 过滤出需要申请的权限
     */
    private static String[] filterNeedRequest(Context ctx, String[] permissions, boolean filterRequested) {
        // Null or empty input gives null, but when every permission is filtered away the result is
        // an empty array, so callers check the length. With filterRequested, permissions recorded
        // by PermissionHelper.markRequested are dropped even if they are not granted.
        if (permissions != null && permissions.length != 0) {
            ArrayList<String> permissionsList = new ArrayList<>();

            for (String permission : permissions) {
                if (!TextUtils.isEmpty(permission) && !hasPermission(ctx, permission)) {
                    if (!filterRequested || !PermissionHelper.isMarkedRequested(permission)) {
                        permissionsList.add(permission);
                    }
                }
            }

            return permissionsList.toArray(new String[0]);
        }
        return null;
    }

    /**
     * 权限合理性说明
     */
    public static String buildRationaleMessage(Resources resources, String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            return resources.getString(PermissionStrings.rationaleFormat,
                    buildPermissionNames(resources, permissions), buildGroupNames(resources, permissions));
        }
        return "";
    }

    private static String requestTimeKey(String permission) {
        return KEY_REQUEST_PREFIX + permission;
    }

    /**
     * Example: READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA gives two tab-prefixed lines,
     * storage then camera, because deduplication goes by string resource id. Unmapped permissions
     * add nothing, so the result can be empty.
     */
    static String buildPermissionNames(Resources resources, String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            StringBuilder sb = new StringBuilder();
            ArrayList<Integer> hasAdded = new ArrayList<>();
            Integer nameIndex;

            for (String permission : permissions) {
                nameIndex = permissionNameRes.get(permission);
                if (nameIndex != null && !hasAdded.contains(nameIndex)) {
                    sb.append("\t").append(resources.getString(nameIndex));
                    sb.append("\n");
                    hasAdded.add(nameIndex);
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Example: CAMERA, READ_EXTERNAL_STORAGE gives the camera group, then "、", then the default
     * group; READ and WRITE storage give the default group once.
     */
    static String buildGroupNames(Resources resources, String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            StringBuilder sb = new StringBuilder();
            ArrayList<Integer> hasAdded = new ArrayList<>();
            Integer groupDes;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                groupDes = permissionGroupRes.get(permission);
                if (groupDes == null) {
                    groupDes = PermissionStrings.defaultGroup;
                }
                if (!hasAdded.contains(groupDes)) {
                    // Index 0 is always appended because hasAdded starts empty, so the separator
                    // only ever falls between two entries.
                    if (i != 0) {
                        sb.append("、");
                    }
                    sb.append(resources.getString(groupDes));
                    hasAdded.add(groupDes);
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 发起权限申请
     *
     * @param finishOnDenied    是否在有权限被拒绝的时候 finish() 当前Activity
     * @param permissionCallback 回调
     * @param targetPermissions 需要申请的权限
     */
    public static void startRequest(Activity activity, boolean finishOnDenied,
                                    PermissionCallback permissionCallback, String[] targetPermissions, String description) {
        PermissionHelper.requestPermissions(activity, finishOnDenied, permissionCallback, targetPermissions, description);
    }

    /**
     * 如有必要 发起权限申请
     *
     * @param finishOnDenied               是否在有权限被拒绝的时候 finish() 当前Activity
     * @param refilterInRequestPermissions 申请前再过滤时 是否跳过已经发起过系统申请的权限
     * @param filterRequested              是否需要根据requestPermission方法来过滤 即一旦通过Android系统的接口 发起过请求之后 再也不希望申请了
     * @param targetPermissions      需要申请的权限
     * @param permissionCallback     回调
     * @param description             自定义权限说明
     * @return false:需要执行权限申请 true:已经有权限了 不需要申请
     */
    static boolean requestIfNeeded(final Activity activity, final boolean finishOnDenied,
                                   final boolean refilterInRequestPermissions,
                                   final boolean filterRequested,
                                   final String[] targetPermissions,
                                   final PermissionCallback permissionCallback,
                                   final String description) {

        if (targetPermissions != null && targetPermissions.length > 0) {
            // Granted state is checked against the application context, so this step does not
            // depend on activity.
            final Context context = RuntimeManager.getInstance().getApplication();
            final String[] needRequiredPermissions = filterNeedRequest(context,
                    targetPermissions, filterRequested);

            if (needRequiredPermissions != null && needRequiredPermissions.length > 0) {
                // With filterRequested, the request goes ahead only for a PermissionHost that
                // allows it. Otherwise every target, not just the missing ones, is marked
                // requested and false is returned, so later filtered calls drop them in
                // filterNeedRequest.
                if (!filterRequested || (activity instanceof PermissionHost && ((PermissionHost) activity).isPermissionRequestAllowed())) {
                    if (activity == null) {
                        return true;
                    }
                    final Resources resources = activity.getResources();
                    String permissionRationaleMessage = "";
                    // Reachable with a refusing PermissionHost only when filterRequested is false;
                    // the method then reports true, as if nothing were needed.
                    if (!(activity instanceof PermissionHost) || ((PermissionHost) activity).isPermissionRequestAllowed()) {
                        // 说明文本优先级： 传入 > 权限管理说明
                        permissionRationaleMessage = TextUtils.isEmpty(description) ?
                                buildRationaleMessage(resources, needRequiredPermissions) : description;
                    }else{
                        return true;
                    }

                    final String rationale = permissionRationaleMessage;
                    // The last filtering step and the request run later on the worker thread, so
                    // false here means only that a request was scheduled.
                    ThreadDispatcher.getInstance().getWorkerHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String[] requestPermissions =
                                    filterRequestable(activity, needRequiredPermissions, refilterInRequestPermissions);

                            // The filtered set decides only whether to ask; the request itself
                            // carries all of needRequiredPermissions. When nothing passes,
                            // onDenied receives the full targetPermissions list, on the worker
                            // thread.
                            if (requestPermissions != null && requestPermissions.length > 0) {
                                startRequest(activity, finishOnDenied, permissionCallback, needRequiredPermissions,
                                        rationale);
                            } else {
                                final List<String> deniedPermissions = new ArrayList<>();
                                Collections.addAll(deniedPermissions, targetPermissions);
                                permissionCallback.onDenied(deniedPermissions);
                            }
                        }
                    });

                }else{
                    PermissionHelper.markRequested(targetPermissions);
                    return false;
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Called right after the system request is sent, so those permissions stop counting as
     * pending; permissions without an entry are ignored.
     */
    static void clearPending(final String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                final WeakReference<Activity> pendingActRef = pendingActivities.get(permission);
                if (pendingActRef != null) {
                    pendingActivities.remove(permission);
                }
            }
        }
    }

    /**
     * The time is overwritten only when the previous record is absent, from before a reboot or
     * older than the interval, so repeated denials inside the window do not extend it.
     */
    public static void recordRequestTime(Activity activity, String permission) {
        // Uses the same key and clock as shouldRequestPermission, so a recorded denial keeps
        // filterRequestable from asking again for 48 hours; a null activity records nothing.
        if (activity != null) {
            final String key = requestTimeKey(permission);
            final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            final long lastRequestTime = sp.getLong(key, -1);
            final long since = SystemClock.elapsedRealtime() - lastRequestTime;

            if (lastRequestTime < 0 || since < 0 || since > REQUEST_INTERVAL) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(key, SystemClock.elapsedRealtime());
                editor.apply();
            }
        }
    }
}
