/*
 * Loads the native library when asked; the boolean reports the outcome.
 */
package com.tencent.crossing;

public interface CrossingSoLoader {
    boolean loadLibrary();
}
