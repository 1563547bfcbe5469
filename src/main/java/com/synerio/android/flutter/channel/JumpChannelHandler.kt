package com.synerio.android.flutter.channel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands the Flutter side the page to open ("jumpPage") and other start params on the method channel
 * [METHOD_CHANNEL] ("getParam" with the key, answered with the value or null), and sends app events
 * as {"event", "data"} maps on the event channel [EVENT_CHANNEL] while Flutter listens.
 */
class JumpChannelHandler {
    private val params = ConcurrentHashMap<String, String>()
    private var eventSink: EventChannel.EventSink? = null

    fun putParam(key: String, value: String) {
        params[key] = value
    }

    fun attach(messenger: BinaryMessenger) {
        MethodChannel(messenger, METHOD_CHANNEL).setMethodCallHandler { call, result ->
            when (call.method) {
                "getParam" -> result.success(params[call.arguments as? String])
                else -> result.notImplemented()
            }
        }
        EventChannel(messenger, EVENT_CHANNEL).setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                eventSink = null
            }
        })
    }

    fun sendEvent(event: String, data: String) {
        eventSink?.success(mapOf("event" to event, "data" to data))
    }

    companion object {
        const val METHOD_CHANNEL = "com.synerio.android/jump"
        const val EVENT_CHANNEL = "com.synerio.android/jump_event"
    }
}
