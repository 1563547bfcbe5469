/*
 * Package-private holder of one style resource id, read from the app's R class.
 */
package com.tencent.tcomponent.permission_aspectj;

import com.synerio.android.R;

/**
 * 权限说明弹窗的样式
 */
final class CurrentActivityHolder {
    static final int id = R.style.BaseDialog;
}
