package com.tencent.crossing.account;

/**
 * Turns the user_info JSON of an account into the platform's user info.
 */
public interface PlatformUserParser {
    UserInfo parsePlatformUser(String userInfo);
}
