/*
 * Stand-in for the QQ SDK's entry class (com.tencent.tauth.Tencent; the maker's sign-in and share SDK,
 * not served by any registry). Plain: it starts no QQ activity, so no activity result belongs to it:
 * onActivityResultData hands nothing to the listener and answers false, as the SDK does for a result
 * of another request.
 */
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
