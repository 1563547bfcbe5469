/*
 * Stand-in for the MQTT client callback of TPNS, the maker's push SDK (not served by any
 * registry). The app only extends it; no member of it is called.
 */
package com.tencent.android.tpns.mqtt;

public interface MqttCallback {
}
