/*
 * Stand-in for the TPNS push SDK's pass-through message (the maker's push service). Plain value holder.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
