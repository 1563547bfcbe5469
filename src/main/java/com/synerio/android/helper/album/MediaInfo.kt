/*
 * A serializable holder of media file attributes whose natural order is newest dateModified first.
 */
package com.synerio.android.helper.album

import java.io.Serializable

open class MediaInfo : Serializable, Comparable<MediaInfo?>{

    @JvmField
    var size: Long = 0

    @JvmField
    var dateModified: Long = 0

    @JvmField
    var mimeType: String? = null

    @JvmField
    var width: Int = 0

    @JvmField
    var height: Int = 0

    @JvmField
    var orientation: Int = 0

    @JvmField
    var path: String = ""


    override fun compareTo(other: MediaInfo?):Int {

        // Reversed comparison puts newer items first; a null other returns -1, so nulls sort last.
        return if(other == null) -1 else  other.dateModified.compareTo(this.dateModified)
    }


}
