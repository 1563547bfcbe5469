@file:JvmName("AppUtil")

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
