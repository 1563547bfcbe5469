/*
 * Holds one login event, a type string and an integer result, for the generated Moshi adapter. The
 * companion's default event type is read only through getDefaultEventType and is not used by the
 * constructor.
 */
package com.synerio.android.app.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginEvent(
    val eventType: String,
    val result: Int
) {
    companion object {
        fun getDefaultEventType(): String {
            return defaultEventType
        }

        private var defaultEventType = "profile"
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("loginEvent:")
        sb.append("eventType=").append(eventType).append(",")
        sb.append("eventResult=").append(result)
        return sb.toString()
    }
}
