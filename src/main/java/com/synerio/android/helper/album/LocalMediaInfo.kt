package com.synerio.android.helper.album

/**
 * Adds nothing to MediaInfo but an empty companion object; LocalImageInfo extends it.
 */
open class LocalMediaInfo : MediaInfo() {

    companion object
}
