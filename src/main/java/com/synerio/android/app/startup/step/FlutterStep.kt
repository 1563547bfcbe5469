/*
 * Flutter library hot fix: registers crash handling and applies a downloaded patch at start, then
 * fetches new config on the network thread.
 */
package com.synerio.android.app.startup.step

import com.synerio.android.flutter.hotfix.FlutterPatch

/**
 * Flutter libapp.so 热更：启动时登记崩溃处理并让 Flutter 加载已下载的 so，联网后拉取最新配置
 */
class FlutterStep : Step() {

    override fun performStep() {
        FlutterPatch.initCrashHandler()
        FlutterPatch.applyFlutterPatch()
    }

    override fun onNetThreadRun() {
        FlutterPatch.fetchSoConfig()
    }
}
