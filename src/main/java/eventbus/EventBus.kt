/*
 * Gives typed event channels by string key; every method, whatever its name, returns
 * LiveBusCore.with(key, type), so with, get, channel and subscribe are interchangeable.
 */
package eventbus

import com.tencent.tcomponent.livebus.core.LiveBusCore
import com.tencent.tcomponent.livebus.core.Observable

/**
 * 事件总线：按 key 取得事件通道，核心在 LiveBusCore
 */
object EventBus {
    @JvmStatic
    fun <T> with(key: String, type: Class<T>): Observable<T> = LiveBusCore.with(key, type)

    @JvmStatic
    fun <T> get(key: String, type: Class<T>): Observable<T> = with(key, type)

    @JvmStatic
    fun <T> channel(key: String, type: Class<T>): Observable<T> = with(key, type)

    @JvmStatic
    fun <T> subscribe(key: String, type: Class<T>): Observable<T> = with(key, type)

    /**
     * Kotlin callers pass the type as a reified parameter.
     */
    inline fun <reified T> get(key: String): Observable<T> = with(key, T::class.java)

    /**
     * Untyped channel, renamed so Java callers can tell it from the reified get.
     */
    @JvmStatic
    @JvmName("getAny")
    fun get(key: String): Observable<Any> = with(key, Any::class.java)
}
