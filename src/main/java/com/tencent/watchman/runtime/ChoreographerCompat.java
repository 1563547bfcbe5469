/*
 * Lazily created singleton that keeps one Choreographer. Subclasses of FrameCallback implement
 * doFrame, and postFrameCallback hands the Choreographer an adapter that forwards the frame time
 * to that method.
 */
package com.tencent.watchman.runtime;

import android.view.Choreographer;

/**
 * Frame callbacks on the main thread's Choreographer.
 */
public class ChoreographerCompat {

    private static ChoreographerCompat instance;

    private final Choreographer choreographer;

    private ChoreographerCompat() {
        choreographer = Choreographer.getInstance();
    }

    /**
     * Must first be called on the main thread, whose Choreographer it keeps.
     */
    public static synchronized ChoreographerCompat getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new ChoreographerCompat();
        }
        return instance;
    }

    public void postFrameCallback(FrameCallback callback) {
        choreographer.postFrameCallback(callback.getFrameCallback());
    }

    public abstract static class FrameCallback {

        /**
         * Built on first use and then reused, so posting the same FrameCallback again gives the
         * Choreographer the same object.
         */
        private Choreographer.FrameCallback frameCallback;

        Choreographer.FrameCallback getFrameCallback() {
            if (frameCallback == null) {
                frameCallback = this::doFrame;
            }
            return frameCallback;
        }

        public abstract void doFrame(long frameTimeNanos);
    }
}
