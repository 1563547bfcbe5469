package app.log;

import com.tencent.tcomponent.log.GLog;

/**
 * Debug lines of the image cache, handed to the app's log under one tag.
 */
public final class ImageLog {

    private static final String TAG = "ImageLog";

    public static void d(String msg) {
        GLog.d(TAG, msg);
    }
}
