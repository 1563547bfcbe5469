/*
 * Stand-in for the Flutter embedding's FlutterLoader (io.flutter.*, not served by any registry).
 * Plain: nothing is loaded; it holds the application info that names the app's Dart library.
 */
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    private FlutterApplicationInfo flutterApplicationInfo = new FlutterApplicationInfo("libapp.so");
}
