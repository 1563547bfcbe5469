/*
 * Builds prefixed thread names and creates handlers bound to a newly started background looper
 * thread.
 */
package app.util2;

import android.os.Handler;
import android.os.HandlerThread;
import appenv.AppEnv;

public class ThreadUtil {
  public static Handler newHandler(String name, int priority) {
    HandlerThread thread = new HandlerThread(threadName(name), priority);
    // The thread must be started first so that getLooper returns a live looper.
    thread.start();
    return new Handler(thread.getLooper());
  }

  public static String threadName(String name) {
    return "halley_" + AppEnv.getAppTag() + "_" + name;
  }
}
