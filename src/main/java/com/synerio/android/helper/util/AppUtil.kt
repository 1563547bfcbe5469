/*
 * Looks up the application Context, Application and BaseApplicationLike from BaseApplicationLike.
 * AppUtil re-exposes these as JVM statics for Java, and every alias method and property delegates
 * to the same lookups.
 */
package com.synerio.android.helper.util

import android.app.Application
import android.content.Context
import com.synerio.android.app.BaseApplicationLike

/**
 * 获取Application的Context
 */
fun getAppContext(): Context = getBaseApplication().applicationContext

fun getBaseApplication(): Application = BaseApplicationLike.application()

fun getBaseApplicationLike(): BaseApplicationLike = BaseApplicationLike.applicationLike()

object AppUtil {
    // The call is fully qualified so it reaches the top-level function; unqualified, it would
    // resolve to this member and recurse forever.
    @JvmStatic
    fun getAppContext(): Context = com.synerio.android.helper.util.getAppContext()

    @JvmStatic
    fun getApplicationContext(): Context = getAppContext()

    @JvmStatic
    fun getBaseApplication(): Application = com.synerio.android.helper.util.getBaseApplication()

    @JvmStatic
    fun getBaseApplication2(): Application = getBaseApplication()

    @JvmStatic
    fun getBaseApplicationLike(): BaseApplicationLike = com.synerio.android.helper.util.getBaseApplicationLike()

    // The renamed getter avoids a JVM signature clash with the static getAppContext() method
    // above.
    @get:JvmName("appContext")
    val appContext: Context get() = getAppContext()

    @get:JvmName("baseApplicationLike")
    val baseApplicationLike: BaseApplicationLike get() = getBaseApplicationLike()
}
