/*
 * Stand-in for the Flutter embedding's FlutterRenderer (io.flutter.*, not served by any registry).
 * Plain: it keeps textures (the TextureRegistry) but draws nothing, so getBitmap has no frame to give.
 */
package io.flutter.embedding.engine.renderer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import io.flutter.view.TextureRegistry;

import java.util.concurrent.atomic.AtomicLong;

public class FlutterRenderer implements TextureRegistry {
    private final AtomicLong nextTextureId = new AtomicLong(0L);

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.detachFromGLContext();
        long id = nextTextureId.getAndIncrement();
        return new SurfaceTextureEntry() {
            private boolean released;

            @Override
            public SurfaceTexture surfaceTexture() {
                return surfaceTexture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                if (!released) {
                    released = true;
                    surfaceTexture.release();
                }
            }
        };
    }

    /** The last rendered frame: none here, so null. */
    public Bitmap getBitmap() {
        return null;
    }
}
