package com.synerio.android.helper.util

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen adapter; property names are the JSON keys as written. Every field but businesstype
 * is nullable with a null default, so absent keys decode to null and nulls are left out on output.
 * businesstype is never null: a missing key decodes to "0", and it is always written.
 */
@JsonClass(generateAdapter = true)
data class ReportJson(
        val ext10: String? = null,
        val nettype: String? = null,
        val prev_id: String? = null,
        val strategy_id: String? = null,
        val recall: String? = null,
        val recommend_source: String? = null,
        val recommend_id: String? = null,
        val related_item_id: String? = null,
        val trace_id: String? = null,
        val labelid: String? = null,
        val businessid: Long? = null,
        val pageid: Long? = null,
        val moduleid: Long? = null,
        val indexid: Long? = null,
        val contenttype: String? = null,
        val contentstyle: String? = null,
        val contentname: String? = null,
        val contentid: String? = null,
        val gameplatform: String? = null,
        val gametype: String? = null,
        val gamename: String? = null,
        val appid: String? = null,
        val authortype: String? = null,
        val authorname: String? = null,
        val authorid: String? = null,
        val resourcetype: String? = null,
        val resourcename: String? = null,
        val resourceid: String? = null,
        val eventtype: String? = null,
        val operid: String? = null,
        val staytime: Long? = null,
        val completionrate: Long? = null,
        val ext1: String? = null,
        val ext2: String? = null,
        val ext3: String? = null,
        val ext4: String? = null,
        val ext5: String? = null,
        val ext6: String? = null,
        val ext7: String? = null,
        val ext8: String? = null,
        val ext9: String? = null,
        val exp: String? = null,
        val level: String? = null,
        val recommend_docid: String? = null,
        val sparklevel: String? = null,
        val sparkscore: Long? = null,
        val recommend_extends: Map<String, String>? = null,
        val businesstype: String = "0"
)
