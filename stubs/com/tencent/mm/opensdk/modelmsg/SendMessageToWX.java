/*
 * Stand-in for the WeChat open SDK's share request (the maker's SDK, not served by any registry): scene 0
 * is a chat, 1 the moments timeline.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
