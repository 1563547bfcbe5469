/*
 * Checks a downloaded package file against a table of byte ranges and their expected MD5 values.
 * parseSign fills the table from a JSON object whose keys are ranges and whose values are hashes.
 * verifySign then hashes each range of the local file with FileHashUtil and compares the results.
 * With forced checking off, verifySign only confirms that the file exists and is non-empty, and 0
 * is its passing result.
 */
package com.synerio.android.notification

import android.text.TextUtils
import com.tencent.tcomponent.log.GLog
import org.json.JSONObject
import app.util3.FileHashUtil
import java.io.File
import java.util.HashMap

/**
 * As a data class, equals, hashCode and copy cover only the four constructor properties; signMap
 * is not among them, so a copy starts with an empty table.
 */
data class ApkSignChecker(
    private val appId: String = "",
    private val apkUrl: String = "",
    private var forceCheckSign: Boolean = false, //是否必须校验 md5 sign
    private val fileSize: Long = 0//包文件大小 byte
) {

    /**
     * Only parseSign fills this table and nothing clears it, so repeated calls merge entries and a
     * repeated key keeps the last hash.
     */
    private val signMap = HashMap<String, String>()

    companion object {
        private const val TAG = "ApkSignChecker"
    }

    fun verifySign(
        apkPath: String
        ): Int {
        GLog.i(
            TAG,
            "checkSign appId=" + this.appId + ", forceCheckSign=" + forceCheckSign + ", apkPath=" + this.apkUrl
        )
        if (apkPath.length == 0) {
            return 50008
        }
        val file = File(apkPath)
        val length = file.length()
        if (!file.exists() || !file.isFile || length <= 0) {
            GLog.i(TAG, "checkSign apkFile=" + apkPath + " not exists")
            return 50006 //file not exist
        }
        if (getForceCheckSign()) {
            if (fileSize > 0 && length != fileSize) { //the download file is not complete
                return 50003
            }
            if (signMap.isEmpty()) {
                return 50005 //apk file verify fail
            }
            if (!signMap.isEmpty()) {
                var result = true
                // each key is a "start-end" byte range, each value the expected md5 of that range
                for ((key, value) in signMap) {
                    val items: List<String> = key.split("-")
                    if (items.size != 2 || (value.length <= 0)) {
                        result = false
                        break
                    }
                    val start: Long = items[0].toLong()
                    val end: Long = items[1].toLong()
                    // A range must lie inside the file with start below end: for a 4096-byte file
                    // "0-1023" passes, while "100-100" or "0-4096" fails the whole check.
                    if (start < 0 || start >= end || end >= length) {
                        result = false
                        break
                    }
                    val md5: String = FileHashUtil.getRangeMd5(file, start, end)
                    GLog.i(
                        TAG, "checkSign start = " + start + ", end = " + end + ", serverMD5 = " + value + ", localMD5 = " + md5
                    )
                    if (!TextUtils.equals(value, md5)) {
                        result = false
                        break
                    }
                }
                if (!result) {
                    return 50005 //apk file verify fail
                }
            }
        }
        return 0
    }

    fun parseSign(signJson: String, packageName: String) {
        try {
            val jsonObject = JSONObject(signJson)
            // A JSON parse error throws in the constructor, before any entry is added, so the
            // table stays as it was; entries with an empty key or value are skipped, and optString
            // turns non-string values into text.
            jsonObject.keys().forEach {
                val info: String = jsonObject.optString(it)
                if (!TextUtils.isEmpty(it) && !TextUtils.isEmpty(info)) {
                    signMap.put(it, info);
                }
            }
        } catch (e: Exception) {
            GLog.i(TAG, "parseSign error, packageName = " + packageName + ", signJson = " + signJson)
        }
    }

    fun getForceCheckSign(): Boolean {
        return forceCheckSign
    }

    fun setForceCheckSign(forceCheckSign: Boolean) {
        this.forceCheckSign = forceCheckSign
    }

    fun getFileSize(): Long {
        return fileSize
    }
}
