/*
 * Gathers device details at construction: deviceId from TelephonyInfoHook.getMacAddress, the OS
 * release, and brand, resolution and network type from DataUtils.
 */
package app.info;

import android.os.Build;

import privacy.hook.TelephonyInfoHook;

import util.DataUtils;

public class DeviceInfo {
    public String deviceId;
    /**
     * os版本
     */
    public String osVersion;
    public String brand;
    public String resolution;
    public String networkType;

    public DeviceInfo() {
    	// If a call throws, the fields assigned before it keep their values and the rest stay
    	// null.
    	try {
		    this.deviceId = TelephonyInfoHook.getMacAddress();
		    this.osVersion = Build.VERSION.RELEASE;
		    this.brand = DataUtils.getBrand();
		    this.resolution = DataUtils.getResolution();
		    this.networkType = DataUtils.getNetworkType();
	    } catch (Throwable t) {
    		t.printStackTrace();
	    }
    }
}
