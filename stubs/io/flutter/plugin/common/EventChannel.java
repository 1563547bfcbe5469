/*
 * Stand-in for the Flutter embedding's EventChannel (io.flutter.*, not served by any registry).
 * A stream over a BinaryMessenger with StandardMethodCodec: the Dart side's "listen" call reaches
 * StreamHandler.onListen with a sink, "cancel" reaches onCancel; what the sink gets is sent to the
 * Dart side as success or error envelopes on the same channel name.
 */
package io.flutter.plugin.common;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class EventChannel {
    private static final String TAG = "EventChannel#";

    private final BinaryMessenger messenger;
    private final String name;
    /**
     * Always StandardMethodCodec in this stub; Flutter's EventChannel also has a constructor that
     * takes another MethodCodec.
     */
    private final MethodCodec codec = StandardMethodCodec.INSTANCE;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamRequestHandler(handler));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * This stub's sink has only success and error; Flutter's EventSink also has endOfStream, which
     * sends an empty message on the channel so the Dart side closes its stream, after which the
     * sink drops events.
     */
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }

    private final class IncomingStreamRequestHandler implements BinaryMessenger.BinaryMessageHandler {
        private final StreamHandler handler;
        private final AtomicReference<EventSink> activeSink = new AtomicReference<>(null);

        IncomingStreamRequestHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            MethodCall call = codec.decodeMethodCall(message);
            if (call.method.equals("listen")) {
                onListen(call.arguments, reply);
            } else if (call.method.equals("cancel")) {
                onCancel(call.arguments, reply);
            } else {
                reply.reply(null);
            }
        }

        private void onListen(Object arguments, BinaryMessenger.BinaryReply callback) {
            EventSink eventSink = new EventSinkImplementation();
            EventSink oldSink = activeSink.getAndSet(eventSink);
            if (oldSink != null) {
                // A second listen first cancels the stream that is still open.
                try {
                    handler.onCancel(null);
                } catch (RuntimeException e) {
                    Log.e(TAG + name, "Failed to close existing event stream", e);
                }
            }
            try {
                handler.onListen(arguments, eventSink);
                callback.reply(codec.encodeSuccessEnvelope(null));
            } catch (RuntimeException e) {
                activeSink.set(null);
                Log.e(TAG + name, "Failed to open event stream", e);
                callback.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        }

        private void onCancel(Object arguments, BinaryMessenger.BinaryReply callback) {
            EventSink oldSink = activeSink.getAndSet(null);
            if (oldSink != null) {
                try {
                    handler.onCancel(arguments);
                    callback.reply(codec.encodeSuccessEnvelope(null));
                } catch (RuntimeException e) {
                    Log.e(TAG + name, "Failed to close event stream", e);
                    callback.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            } else {
                callback.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
            }
        }

        /** Sends only while it is the open stream's sink; after cancel or a new listen it drops events. */
        private final class EventSinkImplementation implements EventSink {
            @Override
            public void success(Object event) {
                if (activeSink.get() == this) {
                    messenger.send(name, codec.encodeSuccessEnvelope(event), null);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                if (activeSink.get() == this) {
                    messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails), null);
                }
            }
        }
    }
}
