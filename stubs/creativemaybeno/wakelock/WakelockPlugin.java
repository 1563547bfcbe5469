/*
 * Stand-in for the wakelock Flutter plugin's WakelockPlugin (Flutter plugin code that no registry serves):
 * it sets up the pigeon channels of app.screen.WakeLockMessages on the engine and hands them and the
 * attached activity to the app's app.screen.ScreenWakeLock, which keeps the screen on.
 */
package creativemaybeno.wakelock;

import app.screen.ScreenWakeLock;
import app.screen.WakeLockMessages;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class WakelockPlugin implements FlutterPlugin, ActivityAware, WakeLockMessages.WakeLockApi {
    private final ScreenWakeLock wakeLock = new ScreenWakeLock();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        WakeLockMessages.WakeLockApi.setup(binding.getBinaryMessenger(), this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        WakeLockMessages.WakeLockApi.setup(binding.getBinaryMessenger(), null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        wakeLock.setActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        wakeLock.setActivity(null);
    }

    @Override
    public void setKeepScreenOn(WakeLockMessages.KeepScreenMessage message) {
        wakeLock.setKeepScreenOn(message);
    }

    @Override
    public WakeLockMessages.KeepScreenState getKeepScreenState() {
        return wakeLock.getKeepScreenState();
    }
}
