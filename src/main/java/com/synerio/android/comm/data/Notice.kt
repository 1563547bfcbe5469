/*
 * Publishes and exposes notices on a named global event-bus channel and parses JSON notice
 * payloads into generic objects.
 */
package com.synerio.android.comm.data

import com.synerio.android.helper.util.JsonUtil
import com.tencent.tcomponent.livebus.core.Observable
import eventbus.EventBus
import notice.NoticeParams

/**
 * 通用通知
 */
object Notice {
    @JvmStatic
    fun getGlobalNotificationBus(): Observable<NoticeParams> {
        // Every caller looks up the channel by the same name, so posters and listeners reach the
        // same channel.
        return EventBus.with("GlobalNotification", NoticeParams::class.java)
    }

    @JvmStatic
    fun post(event: String, value: String): Any? {
        // Returns the NoticeParams that was just posted.
        return NoticeParams(Type.ANDROID, noticeEvent = event, noticeParams = value).also { getGlobalNotificationBus().post(it) }
    }

    /**
     * 通知参数（JSON 文本）转为对象，解析失败时为 null
     */
    @JvmStatic
    fun parseParams(event: String, params: String): Any? {
        return try {
            // With the Any adapter, objects become maps and arrays become lists. Any exception
            // during parsing yields null.
            JsonUtil.moshi.adapter(Any::class.java).fromJson(params)
        } catch (e: Exception) {
            null
        }
    }

    enum class Type {
        //未知类型
        UNKNOWN,
        //Android内部
        ANDROID,
        H5,
        HIPPY
    }
}
