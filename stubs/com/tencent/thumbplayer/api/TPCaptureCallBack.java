/*
 * Stand-in for ThumbPlayer's TPCaptureCallBack (com.tencent.thumbplayer, the maker's player SDK, not
 * served by any registry).
 */
package com.tencent.thumbplayer.api;

import android.graphics.Bitmap;

public interface TPCaptureCallBack {

    void onCaptureVideoSuccess(Bitmap bitmap);

    void onCaptureVideoFailed(int errorCode);
}
