/*
 * Calls AppDatabase.getInstance with the application context during startup and discards the
 * returned instance.
 */
package com.synerio.android.app.startup.step

import com.synerio.android.comm.repo.db.AppDatabase
import com.synerio.android.helper.util.AppUtil

/**
 * 初始化数据库
 */
class DatabaseInitStep : Step() {

    override fun performStep() {
        AppDatabase.getInstance(AppUtil.appContext)
    }
}
