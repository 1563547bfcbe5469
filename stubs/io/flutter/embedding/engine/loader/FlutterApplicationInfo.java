/*
 * Stand-in for the Flutter embedding's FlutterApplicationInfo (io.flutter.*, not served by any registry):
 * where the engine loads the app's compiled Dart code from.
 */
package io.flutter.embedding.engine.loader;

public final class FlutterApplicationInfo {
    /** The library of the app's compiled Dart code. */
    public final String aotSharedLibraryName;

    FlutterApplicationInfo(String aotSharedLibraryName) {
        this.aotSharedLibraryName = aotSharedLibraryName;
    }
}
