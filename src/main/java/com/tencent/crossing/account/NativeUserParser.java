package com.tencent.crossing.account;

/**
 * Turns the platform's user info into the user_info JSON the native account module keeps.
 */
public interface NativeUserParser {
    String parseNativeUser(UserInfo userInfo);
}
