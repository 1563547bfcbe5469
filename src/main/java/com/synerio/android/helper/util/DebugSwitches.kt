/*
 * Holds debug switches stored in the globalInfo preference file. The two branch strings are read
 * once when the object is first used, so assigning them changes only memory. The flags go through
 * SpFileDelegate with the listed key and default.
 */
package com.synerio.android.helper.util

object DebugSwitches {

    /** H5 分支 */
    var h5Branch: String = getPrefString(PrefFileNames.globalInfo, "test_h5_branch", "")

    /** Hippy 分支 */
    var hippyBranch: String = getPrefString(PrefFileNames.globalInfo, "test_nb_branch", "")

    /** Hippy trace 开关 */
    private var ENABLE_HIPPY_TRACE: Boolean by SpFileDelegate(PrefFileNames.globalInfo, "enable_nb_trace", false)

    /** 是否开启 Quic（默认打开） */
    var TEST_ENABLE_QUIC: Boolean by SpFileDelegate(PrefFileNames.globalInfo, "test_enable_quic", true)

    /** 是否开启推送通知弹窗 */
    var TEST_ENABLE_PUSH_DIALOG: Boolean by SpFileDelegate(PrefFileNames.globalInfo, "test_enable_push_dialog", false)

    /** 是否开启性能监控 */
    var ENABLE_PERF_MONITOR: Boolean by SpFileDelegate(PrefFileNames.globalInfo, "test_enable_perf_monitor", true)
}
