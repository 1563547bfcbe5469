/*
 * Stand-in for ThumbPlayer's TPCaptureParams (com.tencent.thumbplayer, the maker's player SDK, not served
 * by any registry). A width or height of 0 means the video's own.
 */
package com.tencent.thumbplayer.api;

public class TPCaptureParams {
    public int width;
    public int height;
    public int format;
    public long requestedTimeMsToleranceAfter;
    public long requestedTimeMsToleranceBefore;
}
