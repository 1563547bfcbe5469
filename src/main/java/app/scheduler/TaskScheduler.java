/*
 * Runs tasks after a delay through a registered handler or the main handler, and formats the
 * current time as text.
 */
package app.scheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dispatch.DelayedTaskHandler;
import dispatch.TaskHandlerProvider;
import mainthread.MainHandler;

public class TaskScheduler {

    /**
     * SimpleDateFormat is not thread-safe, so every use of this shared instance locks on it.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

    public static void postDelayed2(Runnable runnable, long delayMillis){
        // Use the registered handler if there is one, otherwise fall back to the main handler
        DelayedTaskHandler handler = TaskHandlerProvider.get();
        if (handler != null) {
            handler.postDelayed(runnable, delayMillis);
        } else if (delayMillis > 0) {
            MainHandler.get().postDelayed(runnable, delayMillis);
        } else {
            MainHandler.get().post(runnable);
        }
    }

    public static String getCurrentTime() {

        Date date = new Date(System.currentTimeMillis());
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(date);
        }
    }
}
