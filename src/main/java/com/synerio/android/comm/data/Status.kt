package com.synerio.android.comm.data

/**
 *
 * LoadingState
 *
 */
enum class Status {
    /**
     * Declaration order sets each constant's ordinal.
     */
    INIT,       // 初始化
    LOADING,    // 加载中
    SUCCESS,    // 加载完成
    CANCEL,     // 取消加载
    ERROR,      // 加载失败
    NON_DATA    // 成功但没数据
}
