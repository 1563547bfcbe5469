/*
 * Stand-in for the Flutter embedding's FlutterSurfaceView (io.flutter.*, not served by any registry):
 * the surface Flutter renders into. Plain: nothing is drawn on it.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterSurfaceView extends SurfaceView {

    public FlutterSurfaceView(Context context) {
        super(context);
    }
}
