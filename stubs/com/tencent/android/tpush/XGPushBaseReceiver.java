/*
 * Stand-in for the TPNS push SDK's receiver base (the maker's push service, not reachable here).
 * Plain: it turns the broadcasts the push service would send into the callbacks the app implements.
 * Actions (ACTION_*) and extras (EXTRA_*) are this stand-in's own; a test or a local tool sends them.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.TEXT_MESSAGE";
    public static final String ACTION_CLICKED = "com.tencent.android.tpush.action.CLICKED";
    public static final String ACTION_SHOWED = "com.tencent.android.tpush.action.SHOWED";
    public static final String ACTION_REGISTER = "com.tencent.android.tpush.action.REGISTER";
    public static final String ACTION_UNREGISTER = "com.tencent.android.tpush.action.UNREGISTER";

    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";
    public static final String EXTRA_ACTION_TYPE = "actionType";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_TOKEN = "token";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        long msgId = intent.getLongExtra(EXTRA_MSG_ID, 0L);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        switch (action) {
            case ACTION_TEXT_MESSAGE:
                onTextMessage(context, new XGPushTextMessage(title, content, customContent));
                break;
            case ACTION_CLICKED:
                onNotificationClickedResult(context, new XGPushClickedResult(msgId, title, content, customContent,
                        intent.getLongExtra(EXTRA_ACTION_TYPE, NotificationAction.clicked.getType())));
                break;
            case ACTION_SHOWED:
                onNotificationShowedResult(context, new XGPushShowedResult(msgId, title, content, customContent));
                break;
            case ACTION_REGISTER:
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case ACTION_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    /**
     * This stub's onReceive never calls onSetTagResult, onDeleteTagResult, onQueryTagsResult or
     * the account and attribute callbacks below, whereas the TPNS SDK reports the outcome of those
     * operations through them.
     */
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
