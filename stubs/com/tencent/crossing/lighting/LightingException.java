/*
 * Stand-in for the Crossing Lighting engine's exception (the maker's native network engine in
 * libcrossing, which cannot be had).
 */
package com.tencent.crossing.lighting;

public class LightingException extends Exception {

    public LightingException(String message) {
        super(message);
    }
}
