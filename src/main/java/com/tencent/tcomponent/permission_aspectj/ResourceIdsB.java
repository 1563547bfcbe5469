/*
 * Holds a single int id constant, set once in a static block.
 */
package com.tencent.tcomponent.permission_aspectj;

public final class ResourceIdsB {
    public static final int id;
    static {
        id = 2131492971;
    }
}
