/*
 * Logs one info line with hard-coded build details, plus the channel and network environment code
 * read from AppConfig at run time.
 */
package com.synerio.android.app.startup.step

import com.tencent.tcomponent.log.GLog
import app.core.AppConfig

class BuildInfoStep : Step() {

    companion object {

        private const val TAG = "FeatureStep"
    }

    override fun performStep() {
        GLog.i(
            TAG,
            "buildInfo:\nGit:b76599," +
                "\nBranch:master," +
                "\nBuildNo:0," +
                "\nVersionName:0.8.0.86," +
                "\nVersionCode:86," +
                "\nChannel:${AppConfig.channel}" +
                ",\nNetEnvironment:${AppConfig.environmentCode}"
        )
    }
}
