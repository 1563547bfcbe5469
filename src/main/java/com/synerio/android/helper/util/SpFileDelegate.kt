package com.synerio.android.helper.util

import kotlin.reflect.KProperty

/**
 * Read-write delegate: every read and write goes to SharedPreferences, and the type of defaultValue picks the
 * getter.
 */
class SpFileDelegate<T>(
    private val spName: PrefFile,
    private val key: String,
    private val defaultValue: T
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return spName[key, defaultValue]
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        spName.put(key, value)
    }
}

fun getPrefString(file: PrefFile, key: String, def: String): String = file[key, def]
