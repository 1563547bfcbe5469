/*
 * Adds a connect-complete notice to the MQTT client callback, with a reconnect flag and the server
 * URI.
 */
package app.mqtt;

public interface MqttConnectCallback extends com.tencent.android.tpns.mqtt.MqttCallback {
    void connectComplete(boolean reconnect, String serverURI);
}
