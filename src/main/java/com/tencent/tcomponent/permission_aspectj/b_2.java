package com.tencent.tcomponent.permission_aspectj;

/**
 * Marker type of the permission aspect singletons (PermissionAspect2).
 */
public interface b_2 {
}
