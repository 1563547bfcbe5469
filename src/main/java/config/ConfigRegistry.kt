/*
 * Reads typed sections from the "server_config" preference file and caches the parsed object for
 * each class. get parses a section on first request and reuses the cached object after that.
 * update saves new JSON, drops every cached class that maps to that section name, and then posts a
 * ConfigEvent.
 */
package config

import com.synerio.android.helper.util.JsonUtil
import com.synerio.android.helper.util.PrefFile
import com.synerio.android.helper.util.SpHelper
import com.tencent.tcomponent.log.GLog
import event.ConfigEvent
import eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * 服务端配置段的注册处：按类上的 @ConfigSection 段名取出保存的段 JSON 并转为对象，
 * 没有下发过的段取各字段的默认值
 */
object ConfigRegistry {
    private const val TAG = "ConfigRegistry"
    private val prefFile = PrefFile("server_config")
    private val cache = ConcurrentHashMap<Class<*>, Any>()

    private fun sectionKey(cls: Class<*>): String =
        cls.getAnnotation(ConfigSection::class.java)?.sectionKey ?: cls.simpleName

    @JvmStatic
    fun <T : Any> get(cls: Class<T>): T {
        cache[cls]?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        }
        val key = sectionKey(cls)
        val json = SpHelper.get(prefFile, key, "")
        // An empty stored string skips parsing and falls through to "{}", which gives an object
        // with only field defaults; the exception fires only if that parse also yields null.
        val value = (if (json.isNotEmpty()) JsonUtil.fromJson(json, cls) else null)
            ?: JsonUtil.fromJson("{}", cls)
            ?: throw IllegalStateException("section $key has no defaults")
        cache[cls] = value
        return value
    }

    /**
     * 保存服务端下发的一个配置段，并发出 "common_config" 事件
     */
    @JvmStatic
    fun update(sectionKey: String, json: String) {
        GLog.i(TAG, "update section: $sectionKey")
        SpHelper.put(prefFile, sectionKey, json)
        // The old objects are evicted before the event is posted, so a listener that calls get
        // re-reads the new JSON.
        cache.keys.removeIf { sectionKey(it) == sectionKey }
        EventBus.get("common_config", ConfigEvent::class.java).post(ConfigEvent(sectionKey))
    }
}
