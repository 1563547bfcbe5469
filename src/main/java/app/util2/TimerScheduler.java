/*
 * Singleton that runs Runnables once after a delay or repeatedly on one daemon Timer thread. It
 * keeps a map from each Runnable to its current TimerTask so the task can be cancelled later.
 * Scheduling the same Runnable again replaces its earlier task.
 */
package app.util2;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TimerScheduler {
    private static TimerScheduler instance = new TimerScheduler();
    private Timer timer;
    private Map<Runnable, TimerTask> tasks;

    private TimerScheduler() {
        tasks = new ConcurrentHashMap<Runnable, TimerTask>();
        // A daemon thread, so pending tasks do not keep the process alive.
        timer = new Timer(ThreadUtil.threadName("ConnectionTimer"), true);
    }

    public static TimerScheduler getInstance() {
        return instance;
    }

    private void schedule(final Runnable runnable, boolean isPeriod, long interval) {
        // Locking on the runnable serializes schedule and cancel for the same Runnable.
        synchronized (runnable) {
            cancel(runnable);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (RuntimeException e) {
                        // Keep the shared timer thread alive for other tasks.
                        e.printStackTrace();
                    }
                }
            };
            if (isPeriod) {
                // The first run comes after one interval, then the task repeats one interval
                // apart.
                timer.schedule(task, interval, interval);
            } else {
                timer.schedule(task, interval);
            }
            this.tasks.put(runnable, task);
        }
    }

    public boolean cancel(Runnable runnable) {
        synchronized (runnable) {
            // Returns true when nothing was scheduled; otherwise it returns the TimerTask.cancel
            // result, which is false if, for example, a one-shot task has already run.
            boolean result = true;
            TimerTask task = tasks.get(runnable);
            if (task != null) {
                tasks.remove(runnable);
                result = task.cancel();
            }
            return result;
        }
    }

    public void postDelayed(Runnable task, long delayMs) {
        schedule(task, false, delayMs);
    }

    public void postPeriodic(Runnable task, long intervalMs) {
        schedule(task, true, intervalMs);
    }
}
