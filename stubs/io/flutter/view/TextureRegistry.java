/*
 * Stand-in for the Flutter embedding's TextureRegistry (io.flutter.*, not served by any registry).
 * FlutterEngine.getRenderer() is the engine's registry.
 */
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {

    /** A new texture with the next id (0, 1, 2, ... per engine). */
    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
