package com.synerio.android.helper.util

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen adapter; the JSON keys are the @Json names where given, else the property names.
 * Every field but businessType is nullable with a null default, so absent keys decode to null and nulls are left out on output.
 * businessType is never null: a missing key decodes to "0", and it is always written.
 */
@JsonClass(generateAdapter = true)
data class ReportJson(
        val ext10: String? = null,
        val nettype: String? = null,
        @Json(name = "prev_id") val prevId: String? = null,
        @Json(name = "strategy_id") val strategyId: String? = null,
        val recall: String? = null,
        @Json(name = "recommend_source") val recommendSource: String? = null,
        @Json(name = "recommend_id") val recommendId: String? = null,
        @Json(name = "related_item_id") val relatedItemId: String? = null,
        @Json(name = "trace_id") val traceId: String? = null,
        @Json(name = "labelid") val labelId: String? = null,
        @Json(name = "businessid") val businessId: Long? = null,
        @Json(name = "pageid") val pageId: Long? = null,
        @Json(name = "moduleid") val moduleId: Long? = null,
        @Json(name = "indexid") val indexId: Long? = null,
        @Json(name = "contenttype") val contentType: String? = null,
        @Json(name = "contentstyle") val contentStyle: String? = null,
        @Json(name = "contentname") val contentName: String? = null,
        @Json(name = "contentid") val contentId: String? = null,
        @Json(name = "gameplatform") val gamePlatform: String? = null,
        @Json(name = "gametype") val gameType: String? = null,
        @Json(name = "gamename") val gameName: String? = null,
        @Json(name = "appid") val appId: String? = null,
        @Json(name = "authortype") val authorType: String? = null,
        @Json(name = "authorname") val authorName: String? = null,
        @Json(name = "authorid") val authorId: String? = null,
        @Json(name = "resourcetype") val resourceType: String? = null,
        @Json(name = "resourcename") val resourceName: String? = null,
        @Json(name = "resourceid") val resourceId: String? = null,
        @Json(name = "eventtype") val eventType: String? = null,
        @Json(name = "operid") val operId: String? = null,
        @Json(name = "staytime") val stayTime: Long? = null,
        @Json(name = "completionrate") val completionRate: Long? = null,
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
        @Json(name = "recommend_docid") val recommendDocId: String? = null,
        @Json(name = "sparklevel") val sparkLevel: String? = null,
        @Json(name = "sparkscore") val sparkScore: Long? = null,
        @Json(name = "recommend_extends") val recommendExtends: Map<String, String>? = null,
        @Json(name = "businesstype") val businessType: String = "0"
)
