/*
 * Reads the platform status code and tells whether a code lies outside the defined values 0 to 3.
 */
package util;

import platform.PlatformInfo;

public final class CodeUtils {

    public static int getStatusCode() {
        return PlatformInfo.getStatusCode();
    }

    /**
     * 是否状态码未定义
     */
    public static boolean isUnknownStatus(int code) {
        return code != 0 &&
                code != 1 &&
                code != 2 &&
                code != 3;
    }
}
