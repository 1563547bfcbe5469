/*
 * Stand-in for ThumbPlayer's TPDownloadParamData (com.tencent.thumbplayer, the maker's player SDK, not
 * served by any registry): one download parameter of a video info, kept as given.
 */
package com.tencent.thumbplayer.api.proxy;

public class TPDownloadParamData {
    private final String downloadFileID;
    private final int dlType;

    public TPDownloadParamData(String downloadFileID, int dlType) {
        this.downloadFileID = downloadFileID;
        this.dlType = dlType;
    }
}
