/*
 * Stand-in for the Flutter embedding's DartExecutor (io.flutter.*, not served by any registry), the
 * engine's BinaryMessenger. There is no Dart VM here: the host (a test, the README's start command)
 * plays the Dart side through the methods below the BinaryMessenger part.
 * Delivery is synchronous, on the calling thread. A message is the bytes before the sent buffer's
 * position; the receiver gets a buffer from 0 to that size, and an empty message arrives as null.
 * With no handler on the other side the reply is null at once; a second reply to one message throws
 * IllegalStateException, as in Flutter.
 */
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    /** The app's handlers, set through BinaryMessenger. */
    private final Map<String, BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
    /** The Dart side's handlers, set by the host. */
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers.get(channel), channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    // ---- The Dart side, for the host ----

    /** Sends a message to the app's handler of the channel, as the Dart side does. */
    public void sendFromDart(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(platformHandlers.get(channel), channel, message, callback);
    }

    /** Sets (null clears) the Dart side's handler of what the app sends on the channel. */
    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /** Sends a StandardMessageCodec message (as a BasicMessageChannel or pigeon call from Dart). */
    public HostReply sendMessage(String channel, Object message) {
        HostReply reply = new HostReply(null);
        sendFromDart(channel, StandardMessageCodec.INSTANCE.encodeMessage(message), reply);
        return reply;
    }

    /** Invokes a method on a MethodChannel (StandardMethodCodec), as the Dart side does. */
    public HostReply invokeMethod(String channel, String method, Object arguments) {
        HostReply reply = new HostReply(StandardMethodCodec.INSTANCE);
        sendFromDart(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply);
        return reply;
    }

    /**
     * Listens to an EventChannel as the Dart side does ("listen" with the arguments). Returns the list
     * that each event is added to as it arrives: the value, or a FlutterException for an error event.
     * An error reply to "listen" throws FlutterException; a channel with no stream handler throws
     * IllegalStateException.
     */
    public List<Object> listen(String channel, Object arguments) {
        List<Object> events = new CopyOnWriteArrayList<>();
        setDartMessageHandler(channel, (message, reply) -> {
            if (message != null) {
                try {
                    events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message));
                } catch (FlutterException e) {
                    events.add(e);
                }
            }
            reply.reply(null);
        });
        HostReply reply = invokeMethod(channel, "listen", arguments);
        if (reply.isNotImplemented()) {
            setDartMessageHandler(channel, null);
            throw new IllegalStateException("No stream handler on " + channel);
        }
        reply.get();
        return events;
    }

    private static void deliver(BinaryMessageHandler handler, String channel, ByteBuffer message, BinaryReply callback) {
        AtomicBoolean done = new AtomicBoolean();
        BinaryReply reply = answer -> {
            if (done.getAndSet(true)) {
                throw new IllegalStateException("Reply already submitted");
            }
            if (callback != null) {
                callback.reply(received(answer));
            }
        };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        try {
            handler.onMessage(received(message), reply);
        } catch (RuntimeException e) {
            Log.e(TAG, "Uncaught exception in binary message listener of " + channel, e);
            if (!done.get()) {
                reply.reply(null);
            }
        }
    }

    private static ByteBuffer received(ByteBuffer sent) {
        if (sent == null || sent.position() == 0) {
            return null;
        }
        ByteBuffer source = sent.duplicate();
        source.flip();
        ByteBuffer copy = ByteBuffer.allocateDirect(source.remaining());
        copy.put(source);
        copy.flip();
        return copy;
    }

    /** A reply as the Dart side receives it. */
    public static final class HostReply implements BinaryReply {
        private final MethodCodec methodCodec;
        private volatile boolean received;
        private volatile ByteBuffer reply;

        HostReply(MethodCodec methodCodec) {
            this.methodCodec = methodCodec;
        }

        @Override
        public void reply(ByteBuffer reply) {
            this.reply = reply;
            this.received = true;
        }

        /** False while the app has not answered yet (it may answer later, e.g. from a posted task). */
        public boolean isReceived() {
            return received;
        }

        /** True for an empty reply: notImplemented, no handler, or a handler that threw. */
        public boolean isNotImplemented() {
            return received && reply == null;
        }

        /**
         * The decoded reply: the message, or the result of a method call. An error envelope throws
         * FlutterException; no reply yet throws IllegalStateException.
         */
        public Object get() {
            if (!received) {
                throw new IllegalStateException("No reply yet");
            }
            if (reply == null) {
                return null;
            }
            ByteBuffer copy = reply.duplicate();
            return methodCodec == null ? StandardMessageCodec.INSTANCE.decodeMessage(copy) : methodCodec.decodeEnvelope(copy);
        }
    }
}
