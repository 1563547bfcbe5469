/*
 * Stateless helpers for the plugin and the gateway requester: they map the SIM operator code to a
 * carrier number, turn a JSON object string into a HashMap, and report whether the active network
 * is Wi-Fi.
 */
package com.tencent.tencent_lu_flutter

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import org.json.JSONException
import org.json.JSONObject
import privacy.hook.TelephonyInfoHook

object NetworkUtils {
    /**
     * 获取运营商
     * @return 1:移动，2:联通，3:电信, 0:其他
     */
    fun getCarrierType(context: Context): Int {
        // Stays 0 when the operator is null, unlisted, or any exception is thrown.
        var ret = 0
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simOperator = TelephonyInfoHook.getSimOperator2(telephonyManager)
            if (simOperator == null) {
                ret = 0
            } else {
                // Matched on the full operator string, e.g. "46006" gives 2 and "46020" stays 0.
                when (simOperator) {
                    "46000", "46002", "46004", "46007" -> ret = 1
                    "46001", "46006","46009" -> ret = 2
                    "46003", "46005", "46011" -> ret = 3
                }
            }

        } catch (e: Exception) {
        }
        return ret
    }

    /**
     * Copies only top-level keys; nested objects and arrays stay as JSONObject and JSONArray
     * values. Text that isn't a JSON object, an empty string included, returns null.
     */
    fun jsonToMap(json: String?): HashMap<String, Any>? {
        try {
            val jsonObject = JSONObject(json)
            val item: Iterator<String> = jsonObject.keys()//遍历jsonObject数据，添加到Map对象
            val json2Map = HashMap<String, Any>()
            while (item.hasNext()) {
                val key = item.next()
                val value = jsonObject[key]
                json2Map[key] = value
            }
            return json2Map
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    fun isWifi(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = connectivityManager?.activeNetworkInfo
        // A null context or no active network gives false.
        return info != null && info.type == ConnectivityManager.TYPE_WIFI
    }
}
