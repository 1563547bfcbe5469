package com.synerio.android.helper.share

/**
 * What a share carries: a web page (title, summary, url, thumbnail) or a local image. The JS-API
 * sends the ordinal.
 */
enum class ShareContentType {
    WEB,
    IMAGE
}
