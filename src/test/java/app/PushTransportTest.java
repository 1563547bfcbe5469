/*
 * Sends Bundles through the proxy that McsSdkService's stub builds around a local Binder, and
 * records what the fake remote side unmarshals. Then checks that an MQTT action token keeps the
 * callback set on it and starts out not connected.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.mcs.aidl.McsSdkService;
import app.mqtt.ActionCallback;
import app.mqtt.MqttActionToken;
import app.mqtt.MqttActionTokenImpl;

@RunWith(RobolectricTestRunner.class)
public class PushTransportTest {

    @Test
    public void bundleCrossesTheBinderAndTokenKeepsItsCallback() throws Exception {
        List<String> received = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws unless the proxy wrote this interface descriptor first, so a wrong
                // descriptor fails the test.
                data.enforceInterface("com.mcs.aidl.IMcsSdkService");
                // A Parcelable argument arrives as a flag int, 1 followed by the Bundle or 0 for
                // null. The entry pairs the transaction code with the message or "null".
                received.add(code + ":" + (data.readInt() == 1
                        ? Bundle.CREATOR.createFromParcel(data).getString("msg") : "null"));
                reply.writeNoException();
                return true;
            }
        };
        McsSdkService service = McsSdkService.McsSdkServiceStub.asInterface(remote);
        Bundle bundle = new Bundle();
        bundle.putString("msg", "hello");
        service.send(bundle);
        service.send(null);
        // Both calls use transaction code 1, and the null Bundle is sent rather than skipped.
        assertEquals("[1:hello, 1:null]", received.toString());
        assertSame(remote, service.asBinder());

        MqttActionTokenImpl token = new MqttActionTokenImpl("conn-1");
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onFailure(MqttActionToken asyncActionToken, Throwable exception) {
            }

            @Override
            public void onSuccess(MqttActionToken asyncActionToken) {
            }
        };
        token.setCallback(callback);
        assertSame(callback, token.getCallback());
        assertFalse(token.isConnected());
    }
}
