/*
 * Stand-in for the WeChat open SDK's sign-in request (com.tencent.mm.opensdk; the maker's SDK, not
 * served by any registry).
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
