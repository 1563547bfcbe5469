/*
 * Wraps an Observable in a transformer so that a single call chooses whether results arrive on the
 * Android main thread or on the RxJava computation pool.
 */
package com.synerio.android.comm.repo

import com.synerio.android.helper.util.SchedulerUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * applyMainSchedulers goes through subscribeIoObserveMain and applyIoSchedulers through
 * subscribeIoObserveCompute; both subscribe on SchedulerUtil.getScheduler() and differ only in
 * delivery.
 */
fun <T> Observable<T>.applyMainSchedulers(): Observable<T> {
    return this.compose(getSchedulersTransformerMain<T>())
}

fun <T> Observable<T>.applyIoSchedulers(): Observable<T> {
    return this.compose(getSchedulersTransformer<T>())
}

/**
 * A new transformer is built on each call, and its lambda runs when compose applies it to the
 * chain.
 */
fun <T> getSchedulersTransformerMain(): ObservableTransformer<T, T> {
    return ObservableTransformer<T, T> { observable ->
        subscribeIoObserveMain(observable)
    }
}

fun <T> getSchedulersTransformer(): ObservableTransformer<T, T> {
    return ObservableTransformer<T, T> { observable ->
        subscribeIoObserveCompute(observable)
    }
}

private fun <T> subscribeIoObserveMain(observable: Observable<T>): ObservableSource<T> {
    // observeOn the main thread lets subscribers touch UI; subscribeOn decides where the upstream
    // create block runs.
    return observable.subscribeOn(SchedulerUtil.getScheduler()).observeOn(AndroidSchedulers.mainThread())
}

private fun <T> subscribeIoObserveCompute(observable: Observable<T>): ObservableSource<T> {
    // Results land on the computation pool, so subscribers must not touch views here.
    return observable.subscribeOn(SchedulerUtil.getScheduler()).observeOn(Schedulers.computation())
}
