/*
 * Stand-in for Tinker's DexException (the maker's patch SDK, not served by any registry):
 * the unchecked error its dex readers and writers throw on malformed data.
 */
package com.tencent.tinker.android.dex;

public class DexException extends RuntimeException {

    public DexException(String message) {
        super(message);
    }
}
