package com.tencent.tcomponent.permission_aspectj;

import java.util.List;

/**
 * 运行时权限是否被允许消息回调
 */
public interface PermissionCallback {
    /**
     * 有权限被用户同意
     */
    void onGranted(List<String> permissions);

    /**
     * 用户 点击了拒绝 or 被拒绝
     */
    void onDenied(List<String> permissions);

    // 当用户同意所有权限的时候
    Object proceed();
}
