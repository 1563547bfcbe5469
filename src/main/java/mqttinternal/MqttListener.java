package mqttinternal;

/**
 * Listener of an MQTT connection.
 */
public interface MqttListener {
}
