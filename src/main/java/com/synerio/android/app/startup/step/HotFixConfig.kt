/*
 * Describes one hot-fix entry: a required minVersion and maxVersion, plus a URL, an MD5 and a
 * load-path string for each of armv7 and arm64, and a crossingTag. All of the strings default to
 * empty. HotFixConfigJsonAdapter relies on those defaults when JSON keys are absent, and equals
 * and hashCode compare entries by value over all nine fields.
 */
package com.synerio.android.app.startup.step

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HotFixConfig (
    val minVersion: Int,
    val maxVersion: Int,
    var armv7Url: String = "",
    var arm64Url: String = "",
    var armv7Md5: String = "",
    var arm64Md5: String = "",
    var armv7LoadPath: String = "",
    var arm64LoadPath: String = "",
    val crossingTag: String = "",
) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("minVersion: ").append(minVersion).append(", ")
        sb.append("maxVersion: ").append(maxVersion).append(", ")
        sb.append("armv7Url: ").append(armv7Url).append(", ")
        sb.append("arm64Url: ").append(arm64Url).append(", ")
        sb.append("armv7Md5: ").append(armv7Md5).append(", ")
        sb.append("arm64Md5: ").append(arm64Md5).append(", ")
        sb.append("armv7LoadPath: ").append(armv7LoadPath).append(", ")
        sb.append("arm64LoadPath: ").append(arm64LoadPath).append(", ")
        sb.append("crossingTag: ").append(crossingTag).append(".")
        return sb.toString()
    }

    /**
     * Equality covers the same nine fields as hashCode, so equal objects hash alike. The six
     * string vars are mutable, and changing one changes both results.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotFixConfig) return false

        if (this.minVersion == other.minVersion
            && this.maxVersion == other.maxVersion
            && this.armv7Url == other.armv7Url
            && this.arm64Url == other.arm64Url
            && this.armv7Md5 == other.armv7Md5
            && this.arm64Md5 == other.arm64Md5
            && this.armv7LoadPath == other.armv7LoadPath
            && this.arm64LoadPath == other.arm64LoadPath
            && this.crossingTag == other.crossingTag) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Uses a 31-multiplier fold. For example, minVersion 1 and maxVersion 2 give 31*1+2 = 33
        // before the string hashes are mixed in.
        var result = minVersion
        result = 31 * result + maxVersion
        result = 31 * result + armv7Url.hashCode()
        result = 31 * result + arm64Url.hashCode()
        result = 31 * result + armv7Md5.hashCode()
        result = 31 * result + arm64Md5.hashCode()
        result = 31 * result + armv7LoadPath.hashCode()
        result = 31 * result + arm64LoadPath.hashCode()
        result = 31 * result + crossingTag.hashCode()
        return result
    }
}
