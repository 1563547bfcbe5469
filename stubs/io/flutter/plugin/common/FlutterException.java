/*
 * Stand-in for the Flutter embedding's FlutterException (io.flutter.*, not served by any registry):
 * an error envelope (code, message, details) as decoded by a MethodCodec.
 */
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
