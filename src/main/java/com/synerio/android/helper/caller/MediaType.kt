package com.synerio.android.helper.caller

/**
 * Media kinds with integer codes: PHOTO is 1, VIDEO is 2.
 */
enum class MediaType(val type: Int) {

    PHOTO(1), //图片

    VIDEO(2), //视频

}
