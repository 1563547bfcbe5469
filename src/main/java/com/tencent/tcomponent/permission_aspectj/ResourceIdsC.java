/*
 * Holds one int id constant, assigned in its static initializer.
 */
package com.tencent.tcomponent.permission_aspectj;

public final class ResourceIdsC {
    public static final int id;
    static {
        id = 2131820803;
    }
}
