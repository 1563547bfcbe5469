/*
 * Stand-in for the RFix SDK's constants (the maker's hot-patch SDK).
 */
package com.tencent.rfix.loader.utils;

public class RFixConstants {

    public static class CheckError {
        public static final int CHECK_ERROR_OK = 0;
    }
}
