/*
 * Measures named intervals of wall-clock and thread CPU time, with one shared instance per tag. A
 * caller records a point with startTimePoint or startTimePointAt. markTimePoint or
 * markTimePointFrom then go through measureTimePoint to time the span since that point and store
 * the result under the target name. No call is synchronized.
 */
package app.util3;

import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ConfigProperty {

	public static HashMap<String, ConfigProperty> instances = new HashMap<String, ConfigProperty>();

	public static class TimePoint {
		public String name;
		public long threadId;

		public long startTime;
		public long endTime;
        public long elapsedMs;

		public long startCpuNanos = 0;
		public long endCpuNanos = 0;

		/**
		 * Stays -1 on a new point unless the end is measured on the same thread that recorded the
		 * start.
		 */
		public long cpuCostMs = -1;

		@Override
		public String toString() {
			return "timePoint : " + name + " , sysCost : " + elapsedMs + " ms , cpuCost : " + cpuCostMs + "ms";
		}
	}

	private LinkedHashMap<String, TimePoint> timePoints = new LinkedHashMap<String, TimePoint>();

	private ConfigProperty(String tag) {}

	/**
	 * The tag only keys the registry: the constructor keeps nothing of it, and entries are never
	 * removed.
	 */
	public static ConfigProperty getInstance(String tag)
	{
		ConfigProperty property = instances.get(tag);
		if(property == null)
		{
			property = new ConfigProperty(tag);
			instances.put(tag, property);
		}
		return property;
	}

	public TimePoint markTimePoint(String name) {
		return markTimePointFrom(name, name);
	}

	public TimePoint markTimePointFrom(String from, String to) {

		TimePoint previous = measureTimePoint(from, to, true);

		return previous;

	}

	/**
	 * Returns null when either name is empty or when no point named from exists.
	 */
	public TimePoint measureTimePoint(String from, String to, boolean updateToNow) {
		if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to))
			return null;

		TimePoint previous = timePoints.get(from);
		TimePoint current = timePoints.get(to);

		// With updateToNow false, an existing target is returned untouched and nothing is
		// remeasured.
		if(current != null && !updateToNow) {
		    return current;
        }

		TimePoint timePoint = null;

		if (previous != null) {

			// Marking a name against itself moves that point's start to its last end. A point
			// started at 1000 ms and marked at 1500 and then 1800 gives an elapsed time of 500,
			// then 300.
			if (TextUtils.equals(from, to)) {
				timePoint = previous;
			} else {
				timePoint = new TimePoint();
			}
			timePoint.name = to;
			timePoint.startTime = previous.endTime;
			timePoint.endTime = SystemClock.elapsedRealtime();
			timePoint.elapsedMs = timePoint.endTime - timePoint.startTime;

			timePoint.threadId = previous.threadId;

			// The CPU start is copied, not moved, so CPU cost keeps counting from the first start.
			timePoint.startCpuNanos = previous.startCpuNanos;
			timePoint.endCpuNanos = Debug.threadCpuTimeNanos();

			long ct = Thread.currentThread().getId();

			// 同一线程
			if (timePoint.threadId == ct) {
				timePoint.cpuCostMs = (timePoint.endCpuNanos - timePoint.startCpuNanos) / 1000000L;
			}

			timePoints.put(to, timePoint);
		}

		return timePoint;
	}

	public void startTimePoint(String name) {
		startTimePointAt(name, 0);
	}

	public void startTimePointAt(String name, long sysTimeStartAt) {
		if (TextUtils.isEmpty(name))
			return;

		TimePoint timePoint = new TimePoint();
		timePoint.name = name;
		timePoint.threadId = Thread.currentThread().getId();

        // A start at or below zero means now, on the elapsedRealtime clock.
        if(sysTimeStartAt <= 0) {
            sysTimeStartAt = SystemClock.elapsedRealtime();
        }

		timePoint.startTime = sysTimeStartAt;
		timePoint.endTime = timePoint.startTime;

		timePoint.startCpuNanos = Debug.threadCpuTimeNanos();

		timePoints.put(name, timePoint);
	}
}
