/*
 * Collects the general-purpose handlers into one PluginBase so Dart reaches each of them through a
 * single plugin. Every entry, whether named Plugin or Handler, must be a MethodHandler for
 * listOf<MethodHandler> to compile, and each instance is created once when UtilsPlugin is
 * constructed. ShareHandler and UploadHandler are not in this list.
 */
package com.synerio.android.helper.caller

import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PluginBase

/**
 * Dart calls utils.<name>, where name is a handler's name value. A handler left out of this
 * list cannot be reached under utils.
 */
class UtilsPlugin : PluginBase(
    listOf<MethodHandler>(
        EnvTypePlugin(),
        SetEnvTypePlugin(),
        HttpHeaderPlugin(),
        GetMaxMemoryHandler(),
        OpenUrlBySystemBrowserHandler(),
        GotoHomeScreenHandler(),
        RetryOnceHandler(),
        ClipboardDataPlugin(),
        LaunchWxMiniProgramHandler(),
        Supported64BitAbiHandler(),
        AppProfileDataPlugin(),
        GetQimeiHandler(),
        GetAppChannelHandler(),
        ReportErrorPlugin(),
    IsPublishModeHandler(),
    IsNewMonkeyHandler(),
    GitVersionPlugin(),
    CameraPermissionPlugin(),
    CancelNotificationHandler(),
    SetXgConfigHandler(),
    BadgeNumPlugin(),
    SetVivoBadgeNumHandler(),
        IsInstalledQqHandler(),
        IsInstalledWxHandler(),
        InstallApkHandler(),
        DownloadApkHandler(),
        DownloadStatePlugin(),
        PlatformAuthorizationPlugin(),
        IsBotDeveloperHandler(),
        NeedReportDevtoolDataHandler(),
        IsFlutterDriverTestHandler(),
        AutoLoginDataPlugin(),
        GetStartupInfoHandler(),
        OpenAndroidRFixDevPageHandler(),
        CheckRFixPatchHandler(),
        OpenSettingHandler(),
        GetVersionCodeHandler(),
        FetchCrossingHotfixSoConfigHandler(),
        GetNetworkInfoHandler()
    )
) {
    /**
     * "utils" is the prefix of every Dart call here, such as 'utils.getMaxMemory'; renaming it
     * breaks all of those callers.
     */
    override val pluginName: String = "utils"
}
