/*
 * Stand-in for the Crossing SDK's native wrappers (libcrossing, the maker's, which cannot be had). Plain Java.
 */
package com.tencent.crossing.wrapper;

public class NativeStrongPointer {
    public void dispose() {
    }
}
