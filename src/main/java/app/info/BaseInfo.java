/*
 * Captures format version 1, the Identity session id and the AppEnv device token when constructed.
 */
package app.info;

import identity.Identity;

import appenv.AppEnv;

public class BaseInfo {
	public byte formatVersion;
    public String sessionId;
    
    public String deviceToken;

    public BaseInfo() {
	    formatVersion = 1;
	    sessionId = Identity.getSessionId();
	    deviceToken = AppEnv.getDeviceToken();
    }
}
