/*
 * Stand-in for the Crossing SDK's native wrappers (libcrossing, the maker's, which cannot be had). Plain Java.
 */
package com.tencent.crossing.wrapper;

import java.io.InputStream;

public class InputStreamWrapper {
    private final InputStream inputStream;

    public InputStreamWrapper(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
