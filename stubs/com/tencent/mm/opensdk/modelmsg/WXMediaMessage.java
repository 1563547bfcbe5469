/*
 * Stand-in for the WeChat open SDK's share message (com.tencent.mm.opensdk; the maker's SDK, not served
 * by any registry): the fields the app sets.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
