/*
 * Labels the outcomes a hot fix download and unpack can report.
 */
package com.synerio.android.app.startup.step

public enum class DownloadFailureType {
    DEFAULT, DOWNLOAD_FAILED, ZIP_NOT_EXIST, MD5_NOT_MATCH, UNZIP_FAILED, SO_NOT_EXIST


}
