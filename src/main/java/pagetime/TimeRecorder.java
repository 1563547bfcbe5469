/*
 * Contract for keyed stage timestamps and appended timing entries.
 */
package pagetime;

/**
 * 页面时间记录接口
 */
public interface TimeRecorder {

    void updateTime(String key, long time);

    long getTime(String key);

    void addRecord(TimingEntry entry);

    void markCurrentTime(String key);

}
