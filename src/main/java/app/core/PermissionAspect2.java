/*
 * Holds a single shared instance of a b_2 implementation; the private constructor stops any other
 * instance from being made.
 */
package app.core;

import com.tencent.tcomponent.permission_aspectj.b_2;

public final class PermissionAspect2 implements b_2 {
    public static final PermissionAspect2 INSTANCE = new PermissionAspect2();

    private PermissionAspect2() {
    }
}
