/*
 * Stand-in for the Flutter embedding's PlatformViewRegistry (io.flutter.*, not served by any registry).
 */
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {

    /** False (and nothing changes) when the view type already has a factory. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
