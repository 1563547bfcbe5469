/*
 * Keeps the latest timestamp for each named page stage in a map, plus a list of timing entries.
 * The constructor seeds every key from the four key arrays with 0; updateTime then keeps only the
 * largest value seen for a key, and markCurrentTime feeds it the uptime clock.
 */
package pagetime;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 记录页面各阶段的时间点
 */
public class PageTimeRecorder implements TimeRecorder {
    /**
     * 初始用到的key
     */
    private static final String[] generalKeys = {
            "pageClickTime", // 点击跳转的网页时间
            "webViewActivityOnCreateTime", // 进入WebViewActivity的时间
            "createBuilderTime",
            "startLoadUrlTime", // 调用loadUrl的时间点
            "pageStartTime",
            "pageEndTime",
            "pageFinishTime",
    };

    private static final String[] webKeys = {
            "webPageClickTime", // 点击跳转的网页时间
            "webActivityCreateTime", // 进入WebViewActivity的时间
            "webCreateBuilderTime",
            "webStartLoadUrlTime", // 调用loadUrl的时间点
            "webPageHeadStartTime",
            "webPageShowTime",
            "webPageEndTime",
    };


    private static final String[] buildKeys = {
            "pageClickTime", // 点击跳转的网页时间
            "buildLayoutTime",
            "initPluginEngineTime", // 初始化pluginEngine的耗时
            "buildWebViewTime",
            "bindWebViewClientTime", // 绑定WebViewClient的耗时
            "bindWebChromeClientTime", // 绑定WebChromeClient的耗时
            "initWebViewSettingTime", // 设置WebViewSetting的耗时
            "initWebViewTime", // 初始化WebView的耗时
            "composeViewTime", // 调用composeView的耗时
            "webViewPreInitTime", // WebViewPreInit的耗时
            "webViewGetKeyTime", // 获取WebView的key的耗时

    };

    private static final String[] loadKeys = {
            "pageClickTime", // 点击跳转的网页时间
            "webViewActivityOnCreateTime", // 进入WebViewActivity的时间
            "buildLayoutTime",
            "initPluginEngineTime", // 初始化pluginEngine的耗时
            "buildWebViewTime",
            "bindWebViewClientTime", // 绑定WebViewClient的耗时
            "bindWebChromeClientTime", // 绑定WebChromeClient的耗时
            "initWebViewSettingTime", // 设置WebViewSetting的耗时
            "webViewGetKeyTime", // 获取WebView的key的耗时
            "startLoadUrlTime", // 调用loadUrl的时间点
            "composeViewTime", // 调用composeView的耗时
            "pageStartTime",
            "pageEndTime",
            "pageFinishTime",
    };


    /**
     * 记录的耗时条目
     */
    private final ArrayList<TimingEntry> records = new ArrayList<>(10);

    /**
     * 保持当前最新的网页打开情况，记录每个时刻的时间
     */
    @NonNull
    protected HashMap<String, Long> times = new HashMap<>();

    public PageTimeRecorder() {
        super();
        initKeys();
    }

    /**
     * Keys shared by several arrays, such as pageClickTime, are simply written again with 0, so
     * the map holds each name once.
     */
    private void initKeys() {
        for (String key : generalKeys) {
            times.put(key, 0L);
        }
        for (String key : webKeys) {
            times.put(key, 0L);
        }
        for (String key : buildKeys) {
            times.put(key, 0L);
        }
        for (String key : loadKeys) {
            times.put(key, 0L);
        }
    }

    /**
     * 新的时间变量更新旧的时间，只有在新的绝对时间在旧的绝对时间之后的时候才替换
     *
     * @param key  时间对应key
     * @param time 新的时间
     */
    @Override
    public void updateTime(String key, long time) {
        // Keeps the maximum: with pageStartTime at 0, updating to 1500 stores 1500 and a later
        // 1200 is ignored. Keys that were never seeded are stored as given, whatever the value.
        if (times.containsKey(key)) {
            long previous = times.get(key);
            if (time > previous) {
                times.put(key, time);
            }
        } else {
            times.put(key, time);
        }
    }

    @Override
    public long getTime(String key) {
        // Missing keys read as 0, the same as seeded keys never updated, so 0 means not recorded.
        if (times == null || !times.containsKey(key)) {
            return 0;
        }
        return times.get(key);
    }

    @Override
    public void addRecord(TimingEntry entry) {
        // Entries are appended in call order; the list is not synchronized.
        records.add(entry);
    }

    @Override
    public void markCurrentTime(String key) {
        // uptimeMillis counts from boot and stops during deep sleep, so these values compare only
        // with each other, not with wall-clock times such as TimingEntry.timestamp.
        updateTime(key, SystemClock.uptimeMillis());
    }


}
