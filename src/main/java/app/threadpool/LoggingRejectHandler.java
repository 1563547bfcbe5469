/*
 * Logs every rejected task and counts rejections in the shared PoolMonitor.rejectCount within
 * one-second windows, adding a warning when more than five fall in one window.
 */
package app.threadpool;

import android.os.SystemClock;

import com.tencent.tcomponent.log.GLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class LoggingRejectHandler implements RejectedExecutionHandler {

	private long lastRejectTime = -1;

	public LoggingRejectHandler() {
	}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		GLog.i("ThreadExcutor", "rejectExcution:" + r.toString() + " " + executor.toString());
		PoolMonitor.rejectCount++;
		// A window opens at count 1, so the sixth rejection less than 1000 ms later reaches count
		// 6, logs the warning and clears both values; the next rejection then opens a fresh
		// window.
		if ((SystemClock.uptimeMillis() - lastRejectTime) < 1000 && PoolMonitor.rejectCount > 5) {
			GLog.i("ThreadExcutor", "rejectExecution may undermine fluency:");
			PoolMonitor.rejectCount = 0;
			lastRejectTime = -1;
		} else {
			if (SystemClock.uptimeMillis() - lastRejectTime > 1000) {
				PoolMonitor.rejectCount = 1;
				lastRejectTime = SystemClock.uptimeMillis();
			}
		}
	}

}
