/*
 * Stand-in for the WeChat open SDK's API (com.tencent.mm.opensdk; the maker's SDK, not served by any
 * registry).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
