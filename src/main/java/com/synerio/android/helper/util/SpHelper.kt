/*
 * Typed read and write helpers over SharedPreferences, keyed by PrefFile. Each call opens the
 * named private preferences file from the app context. get chooses the typed getter from the
 * runtime type of the default, and put chooses the typed setter from the type of the value. Byte
 * arrays are stored as Base64 strings. SpHelper wraps both as static methods for Java callers.
 */
package com.synerio.android.helper.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import com.tencent.tcomponent.log.GLog

/**
 * 获取保存的数据
 *
 * @param key 保存使用的键
 * @param def 默认值
 * @param <T> 将要获取数据的类型,必须是基本数据类型(Int,String等)
 * @return 保存的数据
 */
operator fun <T> PrefFile.get(key: String, def: T): T {
    // A null default gives no type to dispatch on, so the result is always null; the log line is
    // the only sign of it.
    if (def == null) {
        GLog.e("SPHelper", "DANGER! get key:$key with null default will always return null!")
    }
    val sp = getPrefs(this)
    // data starts as the default, so an unsupported type, or an exception such as the
    // ClassCastException raised when the key holds another type, returns def.
    var data: Any? = def
    try {
        when (def) {
            is Boolean -> {
                data = sp.getBoolean(key, def)
            }
            is String -> {
                data = sp.getString(key, def)
            }
            is Int -> {
                data = sp.getInt(key, def)
            }
            is Long -> {
                data = sp.getLong(key, def)
            }
            is Float -> {
                data = sp.getFloat(key, def)
            }
            is Set<*> -> {
                data = sp.getStringSet(key, def as Set<String>)
            }
            is ByteArray -> {
                // Byte arrays are read back as Base64 text. An absent or empty string keeps def;
                // for example, a stored "AQI=" decodes to the bytes {1, 2}.
                val data2 = sp.getString(key, "")
                if (!TextUtils.isEmpty(data2)) {
                    val decode = Base64.decode(data2, Base64.DEFAULT)
                    data = decode as Any
                }
            }
        }
    } catch (e: Exception) {
    }


    // Unchecked cast back to T, which holds because data is either def or read with def's own
    // type.
    return data as T
}

private fun getPrefs(file: PrefFile): SharedPreferences {
    return AppUtil.getAppContext().getSharedPreferences(file.fileName, Context.MODE_PRIVATE)
}

/**
 * 保存数据
 * 支持：
 * 1.boolean
 * 2.String
 * 3.int
 * 4.long
 * 5.float
 * 6.Set
 * 7.byte array
 *
 * @param key   以什么名称保存对象
 * @param value 需要保存的对象
 */
fun <T> PrefFile.put(key: String, value: T) {
    val prefs = getPrefs(this)
    val editor = prefs.edit()
    // Types outside this list are ignored: nothing is written, though apply still runs.
    if (value is Boolean) {
        editor.putBoolean(key, value)
    } else if (value is String) {
        editor.putString(key, value)
    } else if (value is Int) {
        editor.putInt(key, value)
    } else if (value is Long) {
        editor.putLong(key, value)
    } else if (value is Float) {
        editor.putFloat(key, value)
    } else if (value is Set<*>) {
        editor.putStringSet(key, value as Set<String>)
    } else if (value is ByteArray) {
        // 把 byte[] 以 Base64 编码转为 String 后存储
        editor.putString(key, Base64.encodeToString(value, Base64.NO_WRAP))
    }
    // apply writes to disk asynchronously, but get sees the new value at once through the
    // in-memory copy.
    editor.apply()
}

object SpHelper {
    @JvmStatic
    fun <T> get(file: PrefFile, key: String, def: T): T = file.get(key, def)

    @JvmStatic
    fun <T> put(file: PrefFile, key: String, value: T) = file.put(key, value)
}
