/*
 * Holds the fields of one notice and, on construction, parses its raw parameter string by event
 * name into an untyped value that only toString shows.
 */
package notice

import com.synerio.android.comm.data.Notice

data class NoticeParams(
    val noticeType: Notice.Type = Notice.Type.UNKNOWN,
    val fromId: String = "",
    val noticeId: String = "",
    val noticeEvent: String = "",
    val noticeParams: String? = "",
) {

    private var parsedParams: Any? = null

    init {
        // Null or empty params skip parsing, so parsedParams stays null.
        if (!noticeParams.isNullOrEmpty())
            parsedParams = Notice.parseParams(noticeEvent, noticeParams)
    }

    override fun toString(): String {
        return "GlobalNoticeParams(noticeType=$noticeType, fromId='$fromId', " +
                "noticeId='$noticeId', noticeEvent='$noticeEvent', " +
                "noticeParams=${noticeParams}, parsedParams=$parsedParams" +
                ")"
    }
}
