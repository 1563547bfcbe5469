package mqttwire;

/**
 * The wire message that answered an MQTT action.
 */
public abstract class MqttResult {
}
