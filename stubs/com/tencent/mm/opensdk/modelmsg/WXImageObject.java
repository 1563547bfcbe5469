/* Stand-in for the WeChat open SDK's image share object (the maker's SDK, not served by any registry). */
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
