/*
 * Stand-in for the MQTT exception of TPNS, the maker's push SDK (not served by any registry):
 * an error with a reason code.
 */
package com.tencent.android.tpns.mqtt;

public class MqttException extends Exception {

    public MqttException(int reasonCode) {
        super("MQTT error " + reasonCode);
    }
}
