/*
 * Stand-in for the Flutter embedding's PlatformView (io.flutter.*, not served by any registry).
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {

    View getView();

    void dispose();
}
