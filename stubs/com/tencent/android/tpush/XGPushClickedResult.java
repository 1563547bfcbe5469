/*
 * Stand-in for the TPNS push SDK's clicked-notification result (the maker's push service). Plain value holder.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult extends XGPushShowedResult {

    private final long actionType;

    public XGPushClickedResult(long msgId, String title, String content, String customContent, long actionType) {
        super(msgId, title, content, customContent);
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }
}
