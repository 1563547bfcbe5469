/*
 * Holds the state behind one MQTT action token under a key fixed at construction. Every mutable
 * field is volatile, so a value written on one thread is seen by readers on other threads. In this
 * class, only the callback and the user context have setters; client, result, exception and
 * connected have getters but no setters.
 */
package mqttinternal;

import com.tencent.android.tpns.mqtt.MqttException;

import app.mqtt.ActionCallback;
import app.mqtt.Pigeon;
import mqttwire.MqttResult;

/**
 * The state behind an MQTT action token: its client, result, error, callback and user context.
 */
public class MqttClientImpl {

    private final String key;
    private volatile Pigeon client;
    private volatile MqttResult result;
    private volatile MqttException exception;
    private volatile boolean connected;
    private volatile ActionCallback actionCallback;
    private volatile Object userContext;

    public MqttClientImpl(String key) {
        this.key = key;
    }

    public Pigeon getClient() {
        return client;
    }

    public MqttResult getResult() {
        return result;
    }

    public MqttException getException() {
        return exception;
    }

    public boolean isConnected() {
        return connected;
    }

    public ActionCallback getActionCallback() {
        return actionCallback;
    }

    /**
     * Because the field is volatile, a replaced callback is seen at once by threads that read it
     * later.
     */
    public void setActionCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setUserContext(Object userContext) {
        this.userContext = userContext;
    }
}
