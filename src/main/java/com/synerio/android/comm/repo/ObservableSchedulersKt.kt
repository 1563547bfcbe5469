package com.synerio.android.comm.repo

import com.synerio.android.helper.util.SchedulerUtil
import di.e_2
import di.h_2
import di.i_2

/**
 * This goes through subscribeIoObserveCompute and applyIoSchedulers through
 * subscribeIoObserveMain; both subscribe on SchedulerUtil.getScheduler() and differ only in
 * delivery.
 */
fun <T> e_2<T>.applyMainSchedulers(): e_2<T> {
    return this.c(getSchedulersTransformerMain<T>())
}

fun <T> e_2<T>.applyIoSchedulers(): e_2<T> {
    return this.c(getSchedulersTransformer<T>())
}

fun <T> getSchedulersTransformerMain(): i_2<T, T> {
    return i_2<T, T> { observable ->
        subscribeIoObserveCompute(observable)
    }
}

fun <T> getSchedulersTransformer(): i_2<T, T> {
    return i_2<T, T> { observable ->
        subscribeIoObserveMain(observable)
    }
}

private fun <T> subscribeIoObserveMain(observable: e_2<T>): h_2<T> {
    return observable.h(SchedulerUtil.getScheduler()).e(li.a_2.c())
}

private fun <T> subscribeIoObserveCompute(observable: e_2<T>): h_2<T> {
    return observable.h(SchedulerUtil.getScheduler()).e(fi.a_2.a())
}
