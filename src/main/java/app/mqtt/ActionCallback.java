/*
 * Receives the outcome of an asynchronous MQTT action: success, or failure with its cause.
 */
package app.mqtt;

public interface ActionCallback {
    void onFailure(MqttActionToken asyncActionToken, Throwable exception);
    void onSuccess(MqttActionToken asyncActionToken);
}
