package support;

import io.flutter.plugin.common.EventChannel;

/**
 * Holds the sink of an event channel while Dart listens. Events sent while no sink is set (before
 * listen or after cancel) are dropped.
 */
public final class EventSink {
    private EventChannel.EventSink sink;

    public void setSink(EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public void success(Object event) {
        EventChannel.EventSink current = sink;
        if (current != null) {
            current.success(event);
        }
    }

    public void error(String code, String message, Object details) {
        EventChannel.EventSink current = sink;
        if (current != null) {
            current.error(code, message, details);
        }
    }
}
