package app.mqtt;

/**
 * The MQTT client an action token belongs to.
 */
public interface Pigeon {
}
