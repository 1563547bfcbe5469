/*
 * Gives out one static Handler on the main looper, and get and getHandler return that same
 * instance.
 */
package mainthread;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler get() {
        return HANDLER;
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
