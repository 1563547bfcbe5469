/*
 * Stand-in for the Flutter embedding's BinaryMessenger (io.flutter.*, not served by any registry).
 * The channel transport: the app sets a handler per channel name and sends binary messages to the Dart side.
 * DartExecutor (io.flutter.embedding.engine.dart) is the engine's messenger.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Sends a message (the bytes before its position) to the Dart side; the callback gets the reply, or null. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Sets (or with null clears) the handler of messages that the Dart side sends on the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
