package com.synerio.android.flutter.channel

import com.synerio.android.app.BaseApplicationLike
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

/**
 * The app's channels on a Flutter engine's messenger. [instance] holds the app-wide state that
 * exists before any engine, such as whether the licence dialog was shown at this start. The
 * platform-login results go to Flutter on the event channel [LOGIN_CHANNEL] while Flutter listens.
 */
class FlutterChannelRegistrar(val messenger: BinaryMessenger?) {

    private var loginChannel: EventChannel.EventSink? = null

    fun setSplashShown(shown: Boolean) {
        isShowPrivacyDialog = shown
    }

    fun getEventChannel(): EventChannel = EventChannel(messenger!!, LOGIN_CHANNEL)

    fun getLoginChannel(): EventChannel.EventSink? = loginChannel

    fun setLoginChannel(sink: EventChannel.EventSink?) {
        loginChannel = sink
    }

    companion object {
        const val LOGIN_CHANNEL = "com.synerio.android/platform_login"

        /** When this process started, in seconds. */
        @JvmStatic
        val startTime: Long
            get() = BaseApplicationLike.instance?.startupTimestampSec ?: 0

        @JvmStatic
        var isShowPrivacyDialog = false
            private set

        @JvmStatic
        val instance: FlutterChannelRegistrar by lazy { FlutterChannelRegistrar(null) }
    }
}
