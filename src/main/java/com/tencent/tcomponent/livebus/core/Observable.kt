/*
 * Declares an event channel. Implementers supply observeForever2, removeObserver2 and post, while
 * observeForever, observe, removeObserver and onEvent are defaults that forward to the first two.
 */
package com.tencent.tcomponent.livebus.core

import androidx.lifecycle.Observer

interface Observable<T> {

    /**
     * 监听事件
     */
    fun observeForever2(observer: Observer<T>)

    /**
     * 移除监听事件
     */
    fun removeObserver2(observer: Observer<T>)


    /**
     * 提交事件
     */
    fun post(value: T)

    fun observeForever(observer: Observer<T>) = observeForever2(observer)

    fun observe(observer: Observer<T>) = observeForever2(observer)

    fun removeObserver(observer: Observer<T>) = removeObserver2(observer)

    fun onEvent(block: (T) -> Unit) = observeForever2(Observer { block(it) })

}
