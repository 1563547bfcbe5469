/*
 * Stand-in for the Crossing SDK's Lighting engine manager (the maker's native network engine in libcrossing,
 * which cannot be had). Plain: init() only records that Crossing started it.
 */
package com.tencent.crossing.lighting

object LightingManager {
    @Volatile
    var inited = false
        private set

    fun init() {
        inited = true
    }
}
