/*
 * A minimal connection lifecycle: register a listener, then start and later stop.
 */
package app.mqtt;

import mqttinternal.MqttListener;

public interface MqttConnection {
    void setCallback(MqttListener callback);
    void start();
    void stop();
}
