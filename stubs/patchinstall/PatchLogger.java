/*
 * Stand-in for the RFix SDK's patch install result (the maker's hot-patch SDK). Plain value holder.
 */
package patchinstall;

public class PatchLogger {

    public enum ResultCode { SUCCESS, FAILED }

    public int baseVersion;
    public int patchVersion;
    public String patchId;
    public String patchMd5;
    public ResultCode resultCode = ResultCode.FAILED;
    public int errorCode;
    public long timeCost;

    public boolean isSuccess() {
        return resultCode == ResultCode.SUCCESS;
    }
}
