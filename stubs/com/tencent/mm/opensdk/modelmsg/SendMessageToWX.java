/*
 * Stand-in for the WeChat open SDK's share request (the maker's SDK, not served by any registry): scene 0
 * is a chat, 1 the moments timeline.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }

    /** WeChat's answer to a share. */
    public static class Resp extends BaseResp {
        public static final int TYPE = 2;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
