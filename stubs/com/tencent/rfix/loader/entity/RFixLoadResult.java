/*
 * Stand-in for the RFix SDK's patch load result (the maker's hot-patch SDK). Plain value holder.
 */
package com.tencent.rfix.loader.entity;

import com.tencent.rfix.loader.utils.RFixConstants;

public class RFixLoadResult {

    public int checkResult = RFixConstants.CheckError.CHECK_ERROR_OK;
    public boolean loaderSuccess;
    public long timeCost;
    public long loaderTimeCost;

    public boolean isCheckSuccess() {
        return checkResult == RFixConstants.CheckError.CHECK_ERROR_OK;
    }

    public boolean isLoaderSuccess() {
        return loaderSuccess;
    }
}
