/*
 * Serializable value carried as an Intent extra from notification actions to the receiver. It
 * holds display text, the download URL and paths, type, progress and timing. Equality and hashing
 * cover all twelve constructor fields.
 */
package com.synerio.android.notification

import java.io.Serializable

/**
 * notificationType and flags are mutable, so equals and hashCode change if either is reassigned.
 * flags defaults to 41, and the receiver copies it into the download request data.
 */
class NotificationParam(
    val title: String = "",
    val content: String = "",
    val packageName: String = "",
    val dUrl: String = "",
    val savePath: String = "",
    val key: String = "",
    var notificationType: Int = 0,
    val progress: Int = 0,
    val time: Long = 0L,
    //应用图标地址
    val iconUrl: String = "",
    //是否自动安装标记
    val autoInstall: Byte = 0,
    var flags: Int = 41,
) : Serializable {

    companion object {
        /**
         * createNotificationBuilder compares against these values to choose the progress layout or
         * the completed text.
         */
        const val ND_TYPE_DOWNLOADING = 1

        const val ND_TYPE_DOWNLOADCOMPLETE = 2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as NotificationParam

        if (this.title != that.title) return false
        if (this.content != that.content) return false
        if (this.packageName != that.packageName) return false
        if (this.dUrl != that.dUrl) return false
        if (this.savePath != that.savePath) return false
        if (this.key != that.key) return false
        if (this.notificationType != that.notificationType) return false
        if (this.progress != that.progress) return false
        if (this.time != that.time) return false
        if (this.iconUrl != that.iconUrl) return false
        if (this.autoInstall != that.autoInstall) return false
        if (this.flags != that.flags) return false

        return true
    }

    /**
     * A 31-based fold over the same fields as equals; the Byte autoInstall is widened to Int, and
     * time goes through Long.hashCode.
     */
    override fun hashCode(): Int {
        var result = this.title.hashCode()
        result = 31 * result + this.content.hashCode()
        result = 31 * result + this.packageName.hashCode()
        result = 31 * result + this.dUrl.hashCode()
        result = 31 * result + this.savePath.hashCode()
        result = 31 * result + this.key.hashCode()
        result = 31 * result + this.notificationType
        result = 31 * result + this.progress
        result = 31 * result + this.time.hashCode()
        result = 31 * result + this.iconUrl.hashCode()
        result = 31 * result + this.autoInstall
        result = 31 * result + this.flags
        return result
    }

    override fun toString(): String {
        return "NotificationParam(title=$title, content=$content, packageName=$packageName, dUrl=$dUrl, savePath=$savePath" +
                ", key=$key, notificationType=$notificationType, progress=$progress, time=$time" +
                ", iconUrl=$iconUrl, autoInstall=$autoInstall, flags=$flags)"
    }
}
