/*
 * Starts MainActivity under Robolectric and talks to its Flutter engine through the DartExecutor,
 * as Dart code would. One test passes a jump link in the init_params extra and reads it back
 * through JumpChannelHandler's method channel. It then listens on the event channel and checks
 * that a Wi-Fi RSSI broadcast becomes a netWifiStrengthChange event. The other test drives the
 * activity's registered network callbacks and the telephony signal strength. It expects a
 * networkChange event followed by a phoneSignalStrengthChange event.
 */
package com.synerio.android.flutter.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import app.core.AppConfig;

import com.synerio.android.ui.activity.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** the jump param and the network events of a running MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class JumpNetworkChannelTest {

    @Test
    public void jumpPageParamAndWifiStrengthEvents() {
        AppConfig.INSTANCE.agreeLicence(); // as the licence dialog stores it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("init_params", "kknk://flutter?page=home");
        DartExecutor dart = Robolectric.buildActivity(MainActivity.class, start).setup().get().getFlutterEngine().getDartExecutor();

        assertEquals("kknk://flutter?page=home", dart.invokeMethod(JumpChannelHandler.METHOD_CHANNEL, "getParam", "jumpPage").get());
        // The returned list collects each event sent on the channel from this point on.
        List<Object> events = dart.listen(JumpChannelHandler.EVENT_CHANNEL, null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        // The broadcast is delivered on the main looper; idling it runs the receiver before the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // The expected level is computed the same way from the shadow's current RSSI, on five
        // levels (0 to 4), so the test does not depend on the default RSSI.
        int level = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
        Map<String, Object> event = new HashMap<>();
        event.put("event", "netWifiStrengthChange");
        event.put("data", "{\"level\": " + level + "}");
        // Exactly one event is expected, and its data is a JSON string rather than a map.
        assertEquals(java.util.Collections.singletonList(event), events);
    }

    @Test
    public void connectivityAndCellSignalChangesReachDartAsEvents() {
        AppConfig.INSTANCE.agreeLicence();
        DartExecutor dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        List<Object> events = dart.listen(JumpChannelHandler.EVENT_CHANNEL, null);

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Invokes every callback the app registered, with empty capabilities, as if the active
        // network had changed.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        }
        shadowOf(Looper.getMainLooper()).idle(); // the callback posts its event to the main thread
        SignalStrength signal = Shadow.newInstanceOf(SignalStrength.class);
        // No idle follows this call, so the app's signal listener must deliver its event as soon
        // as the shadow's strength is set.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSignalStrength(signal);

        // networkChange carries an empty data string; the signal event's level is read from the
        // same SignalStrength instance.
        assertEquals(List.of(Map.of("event", "networkChange", "data", ""),
                Map.of("event", "phoneSignalStrengthChange", "data", "{\"level\": " + signal.getLevel() + "}")), events);
    }
}
