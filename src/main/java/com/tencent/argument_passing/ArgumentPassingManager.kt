/*
 * Keeps string arguments in a process-wide in-memory map and loads the native library named by
 * NATIVE_SO_NAME; looking up an absent key returns an empty string.
 */
package com.tencent.argument_passing

object ArgumentPassingManager {
    private const val TAG = "ArgumentPassingManager"
    private const val NATIVE_SO_NAME = "argument_passing"
    private val argsMap = mutableMapOf<String, String>()

    fun init() {
        System.loadLibrary(NATIVE_SO_NAME)
    }

    fun putArgument(key: String, value: String) {
        argsMap[key] = value
    }

    fun getArgument(key: String) = argsMap[key] ?: ""
}
