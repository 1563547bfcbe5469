/*
 * Keeps one LiveData-backed event channel per string key in a shared map, created on first lookup.
 * Subscribe, unsubscribe and post calls made off the main thread are re-posted to the main looper,
 * so observer bookkeeping and value delivery run on the main thread. Each subscriber is wrapped so
 * that it skips the value already held when it registers, and so that its exceptions are logged
 * instead of thrown.
 */
package com.tencent.tcomponent.livebus.core

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.tencent.tcomponent.log.GLog
import java.util.concurrent.ConcurrentHashMap

internal object LiveBusCore {

    private const val TAG = "LiveBusCore"

    init {
        // Runs once when LiveBusCore is first accessed.
        LiveBusConfig()
    }

    private val bus by lazy { ConcurrentHashMap<String, LiveEvent<*>>() }

    private val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    var backgroundMode = false

    /**
     * When true, removing a channel's last observer drops it from the bus, so a later with()
     * starts a fresh channel with no held value.
     */
    @JvmStatic
    var cleanupEnabled: Boolean = false


    fun <T> with(key: String, type: Class<T>): Observable<T> {
        // The type argument is not checked. A key first used with another type returns the same
        // channel, and a mismatch surfaces as a ClassCastException caught in ObserverWrapper.
        return bus.getOrPut(key) { LiveEvent<T>(key) } as Observable<T>
    }

    private class LiveEvent<T>(val key: String) : Observable<T> {

        private val liveData by lazy { VersionedLiveData<T>() }

        private val observerMap = HashMap<Observer<T>, ObserverWrapper<T>>()

        private val handler = Handler(Looper.getMainLooper())

        private fun observeNow(observer: Observer<T>) {
            // 进行粘性源判断
            val realObserver = ObserverWrapper(observer)
            // observeForever delivers the current value at once when one has been set, so the
            // wrapper is told to swallow that first call and the new observer sees only later
            // posts.
            realObserver.setSkipNextChange(liveData.version > -1)
            observerMap[observer] = realObserver
            liveData.observeForever(realObserver)
            GLog.i(TAG, "observe forever observer: $realObserver($observer) with key: $key")
        }

        private fun postNow(value: T?) {
            GLog.i(TAG, "post: $value with key: $key")
            liveData.value = value
        }

        private fun removeNow(observer: Observer<T>) {
            // An observer not in the map is passed through unchanged to removeObserver.
            val realObserver = if (observerMap.containsKey(observer)) {
                observerMap.remove(observer) as Observer<T>
            } else observer
            liveData.removeObserver(realObserver)
        }

        override fun observeForever2(observer: Observer<T>) {
            if (isMainThread) {
                observeNow(observer)
            } else {
                handler.post {
                    observeNow(observer)
                }
            }
        }

        override fun removeObserver2(observer: Observer<T>) {
            if (isMainThread) {
                removeNow(observer)
            } else {
                handler.post {
                    removeNow(observer)
                }
            }
        }

        override fun post(value: T) {
            if(isMainThread){
                postNow(value)
            }else{
                // Setting value from a main-thread task, rather than calling postValue, means
                // every background post is delivered in order instead of being merged with the
                // next one.
                handler.post(PostValueTask(value))
            }
        }


        private inner class VersionedLiveData<T> : ExternalLiveData<T>() {

            override fun observerActiveLevel(): Lifecycle.State {
                // Minimum lifecycle state counted as active: CREATED in backgroundMode, otherwise
                // STARTED.
                return if (LiveBusCore.backgroundMode) Lifecycle.State.CREATED else Lifecycle.State.STARTED
            }

            override fun removeObserver(observer: Observer<in T>) {
                super.removeObserver(observer)
                if (cleanupEnabled && !liveData.hasObservers()) {
                    bus.remove(key)
                }
                GLog.i(TAG, "observer removed: $observer")
            }
        }

        private inner class PostValueTask(private val value: T?) : Runnable {
            override fun run() {
                postNow(value)
            }

        }
    }


    private class ObserverWrapper<T>(private val observer:Observer<T>):Observer<T>{

        private var skipNextChange: Boolean = false

        fun setSkipNextChange(change:Boolean){
            this.skipNextChange = change
        }

        override fun onChanged(t: T) {
            if (skipNextChange) {
                skipNextChange = false
                return
            }
            GLog.i(TAG, "message received: $t")
            try {
                observer.onChanged(t)
            } catch (e: ClassCastException) {
                GLog.e(TAG, "class cast error on message received: $t", e)
            } catch (e: Exception) {
                GLog.e(TAG, "error on message received: $t", e)
            }
        }

    }


}
