/*
 * Stand-in for the Flutter embedding's ActivityControlSurface (io.flutter.*, not served by any registry),
 * FlutterEngine.getActivityControlSurface(): what FlutterActivity hands its engine. Plain: it takes the
 * Activity itself instead of Flutter's app-component and lifecycle pair.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

public interface ActivityControlSurface {

    /** Attaches the ActivityAware plugins to the activity (detaching them from a previous one first). */
    void attachToActivity(Activity activity);

    void detachFromActivity();

    /** Hands the result to each listener added through ActivityPluginBinding; true when one handled it. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Hands the result to each listener added through ActivityPluginBinding; true when one handled it. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
