/*
 * Collects the app's package name, version code and name, and AppEnv.getAppId into public fields.
 * Defaults are set first, so any failure while querying the package manager leaves empty strings
 * and zeros.
 */
package app.info;

import android.content.pm.PackageInfo;

import appenv.AppEnv;

public class AppInfo {

    public String packageName;
    public int versionCode;
    public String versionName;
    public String extra;

    public int sdkVersion;
    
    public AppInfo() {
    	packageName = "";
    	versionCode = 0;
    	versionName = "";
    	sdkVersion = 0;
    	extra = "";
    	
    	try {
	    	packageName = AppEnv.getContext().getPackageName();
	    	PackageInfo packageInfo = AppEnv.getContext().getPackageManager().getPackageInfo(packageName, 0);
	        versionCode = packageInfo.versionCode;
	        versionName = packageInfo.versionName;
	        sdkVersion = AppEnv.getAppId();
	        extra = "";
	    } catch (Throwable t) {
	    }
    }
}
