/*
 * Records a crash count, a timestamp and an MD5 string. Every field has a default, so an instance
 * can be built with no arguments. equals and hashCode compare all three fields.
 */
package com.synerio.android.app.startup.step

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HotFixCrashInfo(
        var crashTimes: Int = 0,            // 热更崩溃次数
        var crashTimestamp: Long = 0L,      // 热更补丁崩溃的时间戳
        val soMd5: String = ""
) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("crashTimes: ").append(crashTimes).append(", ")
                .append("crashTimestamp: ").append(crashTimestamp).append(", ")
                .append("soMd5: ").append(soMd5).append(", ")
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HotFixCrashInfo) return false
        if (this.crashTimes == other.crashTimes &&
                this.crashTimestamp == other.crashTimestamp &&
                this.soMd5 == other.soMd5) {
            return true
        }
        return false

    }

    /**
     * crashTimestamp is a Long, so its hashCode folds the high and low 32 bits together. Because
     * crashTimes and crashTimestamp are vars, changing them changes the hash.
     */
    override fun hashCode(): Int {
        var result = crashTimes
        result = 31 * result + crashTimestamp.hashCode()
        result = 31 * result + soMd5.hashCode()
        return result
    }
}
