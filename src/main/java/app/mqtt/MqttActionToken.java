/*
 * Exposes the client and the result tied to one asynchronous MQTT action.
 */
package app.mqtt;

import mqttwire.MqttResult;

public interface MqttActionToken {
    Pigeon getClient();
    MqttResult getResult();
}
