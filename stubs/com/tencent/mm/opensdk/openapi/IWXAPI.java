/*
 * Stand-in for the WeChat open SDK's API (com.tencent.mm.opensdk; the maker's SDK, not served by any
 * registry).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent it started the app's WXEntryActivity with. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
