/* Stand-in for the WeChat open SDK's web page share object (the maker's SDK, not served by any registry). */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
