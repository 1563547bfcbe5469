/*
 * Receives the result code and login type once native account authorization finishes.
 */
package com.tencent.crossing.account;

public interface AccountAuthCallback {

    void onAuthFinished(int code, LoginType loginType);

}
