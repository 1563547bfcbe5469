/*
 * Room entity for one download task. Its mutators move downloadStatus between the coded states and
 * keep the progress and error fields in step with it.
 */
package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一个 APK 下载任务：表 apk_download_param 的一行，加上不入库的 flags/md5/savePath。
 * downloadStatus: -1 未开始, 0 下载中, 1 暂停, 2 完成, 3 失败, 4 已校验待安装, 5 已安装。
 * flags: 1 自动安装, 2 仅 wifi, 8 通知栏, 32 校验 md5。
 */
@Entity(tableName = "apk_download_param")
data class DownloadParam(
    @PrimaryKey var packageName: String = "",
    var gameCode: String = "",
    var appId: String = "",
    var url: String = "",
    var appName: String = "",
    var appChannel: String = "",
    var coverUrl: String = "",
    var actionCode: Int = 0,
    var totalBytes: Long = 0,
    var downloadedBytes: Long = 0,
    var progress: Int = 0,
    var downloadStatus: Int = -1,
    var startTime: Long = 0,
    var errorCode: Int = 0,
    var errorMsg: String = "",
) {
    /**
     * The default 41 is 1 + 8 + 32, so auto-install, notification and md5 check are on, but
     * wifi-only (2) is off.
     */
    var flags: Int = 41

    var md5: String = ""

    var savePath: String = ""

    /**
     * Kotlin's infix and binds tighter than !=, so this tests (flags and flag) != 0; with flags
     * 41, flag 8 gives 8 (true) and flag 2 gives 0 (false).
     */
    fun hasFlag(flag: Int): Boolean = flags and flag != 0

    fun updateProgress(progress: Int, downloadedBytes: Long, totalBytes: Long) {
        // Any progress report sets the status back to downloading (0), even from paused.
        downloadStatus = 0
        this.progress = progress
        this.downloadedBytes = downloadedBytes
        this.totalBytes = totalBytes
    }

    fun markPaused() {
        downloadStatus = 1
    }

    fun markCompleted() {
        downloadStatus = 2
        progress = 100
    }

    fun setError(code: Int, msg: String) {
        downloadStatus = 3
        errorCode = code
        errorMsg = msg
    }
}
