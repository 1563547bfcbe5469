package com.synerio.android.helper.share

/**
 * Where a share goes. The JS-API sends the ordinal, so the order is the contract with Flutter.
 */
enum class ShareActionType {
    QQ,
    ZONE,
    WE_CHAT,
    MOMENTS
}
