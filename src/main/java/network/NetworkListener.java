/*
 * Callbacks for connectivity changes; the wifi events pass the SSID name and the mobile event
 * passes the cellular type.
 */
package network;

/**
 * 网络状态变化回调，由 DeviceInfo.addNetworkListener 注册
 */
public interface NetworkListener {
    void onNetworkConnected();

    void onNetworkDisconnected();

    void onWifiConnected(String ssidName);

    void onWifiSwitched(String ssidName);

    void onMobileSwitchedToWifi(String ssidName);

    void onMobileConnected(String cellularType);
}
