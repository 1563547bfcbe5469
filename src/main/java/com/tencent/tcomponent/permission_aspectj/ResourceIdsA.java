/*
 * Holds one int id constant, assigned once in its static initializer.
 */
package com.tencent.tcomponent.permission_aspectj;

public final class ResourceIdsA {
    public static final int id;
    static {
        id = 2131296601;
    }
}
