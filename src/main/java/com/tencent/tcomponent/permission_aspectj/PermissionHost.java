/*
 * One-method interface; its boolean answer is decided entirely by whoever implements it.
 */
package com.tencent.tcomponent.permission_aspectj;

/**
 * 由 Activity 实现：当前是否允许发起权限申请
 */
public interface PermissionHost {
    boolean isPermissionRequestAllowed();
}
