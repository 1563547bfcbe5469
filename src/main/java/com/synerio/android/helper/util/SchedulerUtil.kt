/*
 * Gives RxJava a single Scheduler over PoolMonitor's executor, created on first use.
 */
package com.synerio.android.helper.util

import app.threadpool.PoolMonitor
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * 仓库请求的订阅线程：应用的线程池
 */
object SchedulerUtil {
    private val pool: Scheduler by lazy { Schedulers.from(PoolMonitor.getInstance().getExecutor()) }

    @JvmStatic
    fun getScheduler(): Scheduler = pool
}
