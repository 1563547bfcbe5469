/*
 * Forwards the native player's log callbacks to Flutter as events on an event channel, filtered by
 * a configurable level. configure with enable true creates the channel. Each of the five log
 * methods maps to a fixed number and calls sendLogEvent. That method drops the message unless
 * logging is enabled and the number passes the level, then posts a map to the main thread, where
 * it is written to the sink. The stream handler attaches the sink when a listener subscribes and
 * clears it on cancel.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

import com.tencent.thumbplayer.api.TPPlayerMgr;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public class PlayerLogger implements TPPlayerMgr.OnLogListener {

    /**
     * Holds the current sink: set on listen, cleared on cancel, and written to only from runnables
     * posted to the main thread.
     */
    private final support.EventSink logEventSink = new support.EventSink();
    private Handler mainHandler;

    private EventChannel channel;

    /**
     * These stay false and 0 until configure runs, so nothing is forwarded before then.
     */
    private boolean enabled;
    private int logLevel;

    private PlayerLogger() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Eagerly created when the class loads; the constructor binds the handler to the main looper.
     */
    private static final PlayerLogger instance = new PlayerLogger();

    public static PlayerLogger getInstance() {
        return instance;
    }

    /**
     * Creates the channel only once; later calls keep the first channel, even when they pass a
     * different messenger.
     */
    private void setupChannel(BinaryMessenger messenger) {
        if (channel != null) {
            return;
        }

        channel = new EventChannel(messenger,"flutter.io/FTPPlayer/LogEvents");
        channel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink sink) {
                logEventSink.setSink(sink);
            }

            @Override
            public void onCancel(Object arguments) {
                logEventSink.setSink(null);
            }
        });
    }

    /**
     * Disabling does not remove the channel; it only stops sendLogEvent from forwarding. If enable
     * is false on the first call, no channel exists until a later call enables it.
     */
    public void configure(BinaryMessenger messenger, boolean enable, int level) {
        if (enable) {
            setupChannel(messenger);
        }
        this.enabled = enable;
        this.logLevel = level;
    }

    @Override
    public int d(String tag, String msg) {
        // Every log method returns 0, whether or not the event was sent.
        int logType = 50;
        sendLogEvent(logType, tag, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        int logType = 10;
        sendLogEvent(logType, tag, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        int logType = 40;
        sendLogEvent(logType, tag, msg);
        return 0;
    }

    @Override
    public int v(String tag, String msg) {
        int logType = 60;
        sendLogEvent(logType, tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        int logType = 20;
        sendLogEvent(logType, tag, msg);
        return 0;
    }

    /**
     * Example: with logLevel 40, e (10), w (20) and i (40) are sent, while d (50) and v (60) are
     * dropped; logLevel 0 drops every message.
     */
    public void sendLogEvent(int level, String tag, String msg) {
        // Lower values are more severe; only levels up to the configured one are forwarded
        if (enabled && logLevel >= level) {
            // A fresh map for each event, because it is read later on the main thread, after this
            // method has returned.
            Map<String, Object> event = new HashMap<>();
            event.put("event", "onLogEvent");
            event.put("tag", tag);
            event.put("message", msg);
            // Posting makes the sink always run on the main thread, whatever thread called the log
            // method; delivery is asynchronous.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    logEventSink.success(event);
                }
            });
        }
    }
}
