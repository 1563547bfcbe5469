/*
 * Forwards keyboard open and close events from the Android activity to Flutter over an
 * EventChannel named "keyboard_utils". Attaching to the engine stores the binding and sets up the
 * channel. Attaching to an activity then builds a fresh KeyboardWatcher for it. When Dart
 * subscribes, onListen gives that watcher callbacks that send HeightResult messages to the sink.
 * onAttachedToEngine must run before onAttachedToActivity, because the activity path does nothing
 * while flutterBinding is null.
 */
package br.com.soltatia

import android.app.Activity
import br.com.soltatia.manager.HeightResult
import br.com.soltatia.manager.KeyboardUtilsImpl
import br.com.soltatia.manager.KeyboardWatcher
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import util.HeightConverter

/**
 * KeyboardUtilsPlugin extends Flutter class allowing interaction between Flutter and Android
 */
class KeyboardUtilsPlugin : FlutterPlugin, ActivityAware, EventChannel.StreamHandler {
  /**
   * Set in onAttachedToEngine and cleared in onDetachedFromEngine; activity attaches are ignored
   * while it is null.
   */
  private var flutterBinding: FlutterPlugin.FlutterPluginBinding? = null
  private var keyboardUtils: KeyboardWatcher? = null
  private var channel: EventChannel? = null
  private var activity: Activity? = null
  private var eventSink: EventChannel.EventSink? = null

  private fun startKeyboardUtils(activity: Activity?, messenger: BinaryMessenger) {
    // The channel is created only while the reference is null; stopKeyboardUtils clears it, so the
    // next start registers a new channel under the same name.
    if (channel == null) {
      channel = EventChannel(messenger, "keyboard_utils")
      channel!!.setStreamHandler(this@KeyboardUtilsPlugin)
    }
    this.activity = activity
    // During engine attach the activity is null, so only the channel is prepared.
    activity?.let {
      // The previous watcher is disposed so its layout listener is removed before it is replaced.
      if (keyboardUtils != null) {
        keyboardUtils?.dispose()
      }
      keyboardUtils = KeyboardUtilsImpl(it)
      keyboardUtils?.start()
      // If Dart is already listening, the stored sink is replayed so the new watcher gets
      // callbacks.
      eventSink?.let { sink -> onListen(null, sink) }
    }
  }

  private fun stopKeyboardUtils() {
    channel = null
    keyboardUtils?.dispose()
    keyboardUtils = null
  }

  /**
   * Callbacks are installed only once an activity is known, and each one keeps the sink it was
   * given here.
   */
  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    eventSink = events
    activity?.let {
      keyboardUtils?.setOnKeyboardOpened { height ->
        val heightResult = HeightResult(
          isOpen = true,
          usableHeightSansKeyboard = HeightConverter.convert(height, it)
        )
        events?.success(heightResult.toMessage())
      }
      keyboardUtils?.setOnKeyboardClosed {
        // A closed keyboard is always reported with height 0.
        val heightResult = HeightResult(isOpen = false, usableHeightSansKeyboard = 0)
        events?.success(heightResult.toMessage())
      }
    }
  }

  /**
   * A later activity attach no longer replays onListen, although callbacks set earlier still hold
   * their sink.
   */
  override fun onCancel(arguments: Any?) {
    eventSink = null
  }
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    flutterBinding?.run {
      startKeyboardUtils(binding.activity, binaryMessenger)
    }
  }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    flutterBinding = binding
    startKeyboardUtils(null, binding.binaryMessenger)
  }

  override fun onDetachedFromActivity() {
    stopKeyboardUtils()
  }

  /**
   * A config change is handled as a full detach, and onReattachedToActivityForConfigChanges builds
   * the watcher again.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity()
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    flutterBinding = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }
}
