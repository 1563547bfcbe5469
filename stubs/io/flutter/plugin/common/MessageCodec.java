/*
 * Stand-in for the Flutter embedding's MessageCodec (io.flutter.*, not served by any registry).
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {

    /** Returns a buffer whose position is the encoded size (the form BinaryMessenger.send takes). */
    ByteBuffer encodeMessage(T message);

    /** Decodes a received buffer from its position up to its limit; null stays null. */
    T decodeMessage(ByteBuffer message);
}
