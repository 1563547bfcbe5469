/*
 * Read-only property delegate that reads key from its PrefFile on every access, with defaultValue
 * as the fallback.
 */
package com.synerio.android.helper.util

import kotlin.reflect.KProperty

class PrefDelegate<T>(
    private val spName: PrefFile,
    private val key: String,
    private val defaultValue: T
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return spName[key, defaultValue]
    }

}
