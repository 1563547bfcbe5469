/*
 * Package-private string resource ids from the app's R class: denied and rationale format strings,
 * camera and storage names, and a camera group and a default group label.
 */
package com.tencent.tcomponent.permission_aspectj;

import com.synerio.android.R;

/**
 * 权限说明用到的文案
 */
final class PermissionStrings {
    static final int deniedFormat = R.string.permission_denied_format;
    static final int rationaleFormat = R.string.permission_rationale_format;
    static final int cameraName = R.string.permission_camera_name;
    static final int storageName = R.string.permission_storage_name;
    static final int cameraGroup = R.string.permission_camera_group;
    static final int defaultGroup = R.string.permission_default_group;
}
