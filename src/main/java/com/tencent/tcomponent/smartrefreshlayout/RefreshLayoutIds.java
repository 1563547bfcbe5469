/*
 * Holds two public int constants, resIdPrimary and resIdSecondary, for other code to read.
 */
package com.tencent.tcomponent.smartrefreshlayout;

public final class RefreshLayoutIds {
    public static final int resIdPrimary = 2131755277;
    public static final int resIdSecondary = 2131755278;
}
