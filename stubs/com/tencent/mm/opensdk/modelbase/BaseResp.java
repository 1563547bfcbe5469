/*
 * Stand-in for the WeChat open SDK's answer base (com.tencent.mm.opensdk; the maker's sign-in and
 * share SDK, not served by any registry). WeChat hands an answer to the app's WXEntryActivity as the
 * intent's extras (toBundle), and IWXAPI.handleIntent reads it back (fromBundle).
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    /** The kind of request answered. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_resp_type", getType());
        bundle.putInt("wx_resp_err_code", errCode);
        bundle.putString("wx_resp_err_str", errStr);
        bundle.putString("wx_resp_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_resp_err_code");
        errStr = bundle.getString("wx_resp_err_str");
        transaction = bundle.getString("wx_resp_transaction");
    }
}
