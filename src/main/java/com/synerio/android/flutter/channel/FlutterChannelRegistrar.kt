package com.synerio.android.flutter.channel

import io.flutter.plugin.common.BinaryMessenger

/**
 * The app's channels on a Flutter engine's messenger. [instance] holds the app-wide state that
 * exists before any engine, such as whether the licence dialog was shown at this start.
 */
class FlutterChannelRegistrar(val messenger: BinaryMessenger?) {

    fun setSplashShown(shown: Boolean) {
        isShowPrivacyDialog = shown
    }

    companion object {
        @JvmStatic
        var isShowPrivacyDialog = false
            private set

        @JvmStatic
        val instance: FlutterChannelRegistrar by lazy { FlutterChannelRegistrar(null) }
    }
}
