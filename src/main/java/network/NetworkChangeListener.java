/*
 * Callbacks for moves between wifi, mobile and no network; each move that involves mobile also
 * passes an IP address string.
 */
package network;

/**
 * 网络切换回调：wifi、移动网络与无网络之间的切换
 */
public interface NetworkChangeListener {
    void onWifiToNone();

    void onNoneToWifi();

    void onWifiToMobile(String incomingIpAddress);

    void onNoneToMobile(String incomingIpAddress);

    void onMobileToWifi(String incomingIpAddress);

    void onMobileToNone(String incomingIpAddress);
}
