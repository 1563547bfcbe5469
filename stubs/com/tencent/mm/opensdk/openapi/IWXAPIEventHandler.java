/*
 * Stand-in for the WeChat open SDK's answer handler (com.tencent.mm.opensdk; the maker's SDK, not
 * served by any registry).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
