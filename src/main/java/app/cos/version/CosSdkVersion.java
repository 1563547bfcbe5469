/*
 * Returns a fixed SDK version string; nothing computes or changes it.
 */
package app.cos.version;

public class CosSdkVersion {
    public static String getVersion() {
        return "cos-android-sdk-5.4.29";
    }
}
