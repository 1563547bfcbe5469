/*
 * Receives a code, flag, message and login type from native account operations.
 */
package com.tencent.crossing.account;

public interface AccountCallback {

    void onCallback(int code, int flag, String message, LoginType loginType);

}
