/*
 * Handles callbacks from the Tencent push SDK. Notification clicks and displays become analytics
 * events sent through ReportBuilder. Pass-through text messages are parsed into a CmdMessage and
 * dispatched by their cmd value. The registration, tag and account callbacks only log, and the
 * attribute callbacks do nothing. Custom-content JSON is parsed with
 * JsonUtil.tryParseCustomContentToAny, and a null result is treated as missing data. No state is
 * kept between callbacks.
 */
package com.synerio.android.notification.push

import android.content.Context
import com.synerio.android.helper.util.JsonUtil
import com.synerio.android.helper.util.LogUploadUtil
import com.synerio.android.helper.util.ReportBuilder
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.tencent.android.tpush.NotificationAction
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import com.tencent.tcomponent.log.GLog

class PushMessageReceiver : XGPushBaseReceiver() {
    @JsonClass(generateAdapter = true)
    data class ExtraInfo(
        @Json(name = "senderUid")
        val senderUid: String = "",
        @Json(name = "messageType")
        val messageType: Int = 0,
        val groupId: String = ""
    )

    /**
     * Neither property has a default, so a payload that lacks cmd or params cannot be read (the
     * adapter throws for it).
     */
    @JsonClass(generateAdapter = true)
    data class CmdMessage(val cmd: String, val params: String)

    companion object {
        private const val TAG = "PushMessageReceiver"
    }

    /**
     * 通知点击后点击动作
     */
    override fun onNotificationClickedResult(context: Context, message: XGPushClickedResult) {
        GLog.d(TAG, "onNotificationClickedResult: actionType=" + message.actionType)
        // Only the clicked action is reported, and every other action type is only logged. The
        // enum's int type is widened to Long so it compares with actionType.
        if (message.actionType == NotificationAction.clicked.type.toLong()) {
            val pageName = message.msgId.toString()
            // A null customContent is passed as "". If parsing yields null, the net type and
            // channel below are sent as "".
            val extraInfo = JsonUtil.tryParseCustomContentToAny(ExtraInfo::class.java, message.customContent ?: "")
            // The event's fields are reused for push data. The message id goes in the page name,
            // messageType in the net type and senderUid in the channel. For example, messageType 3
            // and senderUid "u1" are sent as netType "3" and channel "u1".
            ReportBuilder.create("1607000010301")
                .setEventName(message.title ?: "")
                .setPageName(pageName)
                .setNetType(extraInfo?.messageType?.toString() ?: "")
                .setChannel(extraInfo?.senderUid ?: "")
                .send()
        }
    }

    /**
     * 通知显示
     */
    override fun onNotificationShowedResult(context: Context, result: XGPushShowedResult) {
        GLog.d(TAG, "onNotificationShowedResult")
        val pageName = result.msgId.toString()
        // The same message id fills both the page name and the channel.
        ReportBuilder.create("1607000010601")
            .setEventName(result.title)
            .setPageName(pageName)
            .setChannel(pageName)
            .send()
    }

    /**
     * 反注册结果
     * @param context 上下文
     * @param errorCode 错误码
     */
    override fun onUnregisterResult(context: Context, errorCode: Int) {
        GLog.d(TAG, "onUnregisterResult errorCode=$errorCode")
    }

    /**
     * 消息透传
     */
    override fun onTextMessage(context: Context, message: XGPushTextMessage) {
        GLog.i(TAG, "onTextMessage")

        val json = message.customContent
        val cmdMessage = JsonUtil.tryParseCustomContentToAny(CmdMessage::class.java, json)

        // When parsing gives null, the raw content is logged and the message is dropped without
        // dispatch.
        if (cmdMessage == null) {
            GLog.e(TAG, "parse cmd message error: ${message.customContent}")
            return
        }

        // todo: add strategy for cmd message
        when (cmdMessage.cmd) {
            "logreporter" -> {
                // The params string is passed through to the log upload unchanged.
                LogUploadUtil.uploadWithParams(cmdMessage.params)
            }
            "red_dot_msg" -> {

            }
            else -> {
                // Unrecognised commands are logged and otherwise ignored.
                GLog.e(TAG, "unknown cmd: ${cmdMessage.cmd}")
            }
        }
    }

    /**
     * 注册结果
     * @param context 上下文
     * @param errorCode 错误码
     */
    override fun onRegisterResult(context: Context, errorCode: Int, result: XGPushRegisterResult) {
        // Only the error code is logged, and nothing in the result is kept.
        GLog.d(TAG, "onRegisterResult errorCode=$errorCode")
    }

    /**
     * 设置标签结果
     * @param context 上下文
     * @param errorCode 错误码
     */
    override fun onSetTagResult(context: Context, errorCode: Int, tagName: String) {
        GLog.d(TAG, "onSetTagResult errorCode=$errorCode, tagName=$tagName")
    }

    /**
     * 删除标签结果
     */
    override fun onDeleteTagResult(context: Context, errorCode: Int, tagName: String) {
        GLog.d(TAG, "onDeleteTagResult errorCode=$errorCode, tagName=$tagName")
    }

    /**
     * 查询标签结果
     * @param context 上下文
     * @param errorCode 错误码
     */
    override fun onQueryTagsResult(
        context: Context,
        errorCode: Int,
        data: String,
        operateName: String
    ) {
        GLog.d(
            TAG,
            "action - onQueryTagsResult, errorCode:$errorCode, operateName:$operateName, data: $data"
        )
    }

    /**
     * 设置账号结果
     * @param context 上下文
     * @param errorCode 错误码
     */
    override fun onSetAccountResult(context: Context, errorCode: Int, account: String) {
        GLog.d(TAG, "onSetAccountResult errorCode=$errorCode account=$account")
    }

    /**
     * 删除账号结果
     * @param context 上下文
     * @param errorCode 错误码
     */
    override fun onDeleteAccountResult(context: Context, errorCode: Int, account: String) {
        GLog.d(TAG, "onDeleteAccountResult errorCode=$errorCode account=$account")
    }

    /**
     * 设置标签属性结果
     * @param context 上下文
     * @param errorCode 错误码
     */
    override fun onSetAttributeResult(context: Context, errorCode: Int, account: String?) {}

    /**
     * 删除标签属性结果
     * @param context 上下文
     * @param errorCode 错误码
     */
    override fun onDeleteAttributeResult(context: Context, errorCode: Int, account: String?) {}

}
