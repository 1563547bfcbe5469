/*
 * Shared PrefFile instances that name the SharedPreferences files the app reads and writes.
 */
package com.synerio.android.helper.util

import app.core.AppConfig

object PrefFileNames {
    /**
     * 全局数据，此文件没有用户隔离，不要存储带有用户敏感数据
     */
    @JvmField
    val globalInfo = PrefFile("global_info")

    /**
     * The current network environment is appended to the name, so each environment keeps its own
     * splash settings.
     */
    @JvmField
    val splashConfigFile = PrefFile("splash_config_file_" + AppConfig.getNetEnvironment())

    /**
     * 存储音频录制信息
     */
    val audioRecordFile = PrefFile("audio_record")


    val groupHomeTabFie = PrefFile("group_tab_config}")
}
