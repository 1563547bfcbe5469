/*
 * Implements the action token by passing every call on to a single MqttClientImpl built from a
 * serial key.
 */
package app.mqtt;

import com.tencent.android.tpns.mqtt.MqttException;

import mqttinternal.MqttClientImpl;

import mqttwire.MqttResult;

public class MqttActionTokenImpl implements MqttActionToken {

    /**
     * Stays null after the no-argument constructor, and every method below dereferences it, so it
     * must be assigned before any call.
     */
    public MqttClientImpl client = null;

    public MqttActionTokenImpl() {
    }

    public MqttActionTokenImpl(String serialKey) {
        client = new MqttClientImpl(serialKey);
    }

    @Override
    public Pigeon getClient() {
        return client.getClient();
    }

    @Override
    public MqttResult getResult() {
        return client.getResult();
    }

    public ActionCallback getCallback() {
        return client.getActionCallback();
    }

    public MqttException getException() {
        return client.getException();
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * The callback and the user context are stored on the client, not on this token, so tokens
     * sharing one client also share them.
     */
    public void setCallback(ActionCallback callback) {
        client.setActionCallback(callback);
    }

    public void setUserContext(Object userContext) {
        client.setUserContext(userContext);
    }
}
