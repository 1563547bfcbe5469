/*
 * Stand-in for ThumbPlayer's TPVideoInfo (com.tencent.thumbplayer, the maker's player SDK, not served by
 * any registry): what the app tells the player about a video before it plays. The stand-in player takes
 * the size given here as the video's size.
 */
package com.tencent.thumbplayer.api;

import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;

import java.util.List;

public class TPVideoInfo {
    final String fileId;
    final long width;
    final long height;
    final List<TPDownloadParamData> downloadParamList;

    private TPVideoInfo(Builder builder) {
        fileId = builder.fileId;
        width = builder.width;
        height = builder.height;
        downloadParamList = builder.downloadParamList;
    }

    public static class Builder {
        private String fileId;
        private long width;
        private long height;
        private List<TPDownloadParamData> downloadParamList;

        public Builder fileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder size(long width, long height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder downloadParamList(List<TPDownloadParamData> downloadParamList) {
            this.downloadParamList = downloadParamList;
            return this;
        }

        public TPVideoInfo build() {
            return new TPVideoInfo(this);
        }
    }
}
