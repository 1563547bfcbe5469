/*
 * Builds GCReportItem analytics records and hands them to ReportUtil.report. create() starts a
 * fluent builder that fixes operId, businessType and the network type. Named setters then write
 * into the proto's generic fields, and send() builds and reports the item. If a builder is
 * garbage-collected without send() in a non-publish build, finalize flags it. reportFromJson skips
 * the builder and makes an item straight from a JSON string, copying only the fields that are
 * present.
 */
package com.synerio.android.helper.util

import android.text.TextUtils
import app.core.AppConfig
import device.DeviceInfo
import com.tencent.tcomponent.log.GLog
import knockknock.Gcreportsrv.GCReportItem

/**
 * The constructor is private, so instances come only from create().
 */
class ReportBuilder private constructor(operId: String) {
    private val builder = GCReportItem.newBuilder()
    /**
     * send() sets this and finalize reads it to catch builders that were filled but never sent.
     */
    private var reported = false

    init {
        builder.setOperId(operId)
        // Every item made by the builder is tagged business type "1". Items from reportFromJson
        // carry a businessType only if the JSON has one.
        builder.setBusinessType("1")
        // The network type is read when the builder is constructed, not at send(). Through
        // setSessionId it lands in the nettype field.
        setSessionId(DeviceInfo.getNetType(AppUtil.getAppContext()).toString())
    }

    /**
     * Named setters map onto the proto's generic slots: OS version goes to ext2, brand to ext3,
     * region to ext4, user id to ext5, scene to ext6, source to ext7, target to ext8, result to
     * ext9, channel to ext1 and model to ext10. Each returns this for chaining, and if a setter is
     * called twice the last value wins.
     */
    fun setOsVersion(v: String): ReportBuilder {
        builder.setExt2(v)
        return this
    }

    fun setBrand(v: String): ReportBuilder {
        builder.setExt3(v)
        return this
    }

    fun setRegion(v: String): ReportBuilder {
        builder.setExt4(v)
        return this
    }

    private fun setSessionId(value: String?): ReportBuilder {
        builder.setNettype(value)
        return this
    }

    fun setUserId(v: String): ReportBuilder {
        builder.setExt5(v)
        return this
    }

    fun setScene(v: String): ReportBuilder {
        builder.setExt6(v)
        return this
    }

    fun setSource(v: String): ReportBuilder {
        builder.setExt7(v)
        return this
    }

    fun setTarget(v: String): ReportBuilder {
        builder.setExt8(v)
        return this
    }

    fun setResult(v: String): ReportBuilder {
        builder.setExt9(v)
        return this
    }

    /**
     * The remark is stored in the resourceId field.
     */
    fun setRemark(v: String): ReportBuilder {
        builder.setResourceId(v)
        return this
    }

    /**
     * The error code travels in the stayTime field.
     */
    fun setErrorCode(value: Long): ReportBuilder {
        builder.setStayTime(value)
        return this
    }

    /**
     * 上报任务
     */
    fun send() {
        // The flag is set before building, so finalize stays quiet even if build or report throws.
        // Each call builds and reports again, so calling send twice sends two reports.
        reported = true
        val gcReportItem = builder.build()
        ReportUtil.report(gcReportItem, false)
    }

    /**
     * Runs on the finalizer thread when the collector reclaims a builder that was never sent. Only
     * in non-publish builds does it log and, if there is a current activity, rethrow on the UI
     * thread so the app crashes visibly. With no activity, only the log entry remains.
     */
    protected fun finalize() {
        if (!reported && !AppConfig.isPublish()) {
            val ctx = PermissionUtil.getCurrentActivity()
            // finalize 不在主线程执行，异常需切到 UI 线程抛出
            val info = "Report operId:" + builder.operId + " forget call report!!"
            GLog.e("ReportBuilder", info)
            ctx?.runOnUiThread(Runnable { throw IllegalStateException(info) })
        }
    }

    /**
     * Writes the contentType field. The nettype field is already filled by the constructor.
     */
    fun setNetType(v: String): ReportBuilder {
        builder.setContentType(v)
        return this
    }

    fun setChannel(v: String): ReportBuilder {
        builder.setExt1(v)
        return this
    }

    /**
     * The duration is stored in completionRate, a Long field like stayTime.
     */
    fun setDuration(value: Long): ReportBuilder {
        builder.setCompletionRate(value)
        return this
    }

    /**
     * The page name goes to contentId, and setEventName puts the event name in contentName.
     */
    fun setPageName(v: String): ReportBuilder {
        builder.setContentId(v)
        return this
    }

    fun setEventName(v: String): ReportBuilder {
        builder.setContentName(v)
        return this
    }

    fun setModel(v: String): ReportBuilder {
        builder.setExt10(v)
        return this
    }

    companion object {
        @JvmStatic
        fun create(operId: String): ReportBuilder {
            return ReportBuilder(operId)
        }

        /**
         * 通用任务上报
         *
         * @param report 上报json
         */
        fun reportFromJson(report: String) {
            // Parse failures are caught and logged, leaving json null, so the check below rejects
            // it.
            var json: ReportJson? = null
            try {
                json = JsonUtil.fromJson(report, ReportJson::class.java)
            } catch (e: Throwable) {
                GLog.e("JsonUtil", "fromJson fail, json = $report, e = $e")
            }
            // A null parse result or an empty operId is logged and dropped, and nothing is sent.
            if (json == null || TextUtils.isEmpty(json.operId)) {
                GLog.e("ReportBuilder", "illegal report json! operid=" + json?.operId)
                return
            }
            // This is a fresh builder: unlike create(), it presets no businessType or network
            // type.
            val builder = GCReportItem.newBuilder()
            builder.setOperId(json.operId)
            // Each field is copied only when it is non-null, because protobuf builder setters
            // throw on null. Absent fields keep the proto's default.
            if (json.ext10 != null) {
                builder.setExt10(json.ext10)
            }
            if (json.nettype != null) {
                builder.setNettype(json.nettype)
            }
            if (json.prevId != null) {
                builder.setPrevId(json.prevId)
            }
            if (json.strategyId != null) {
                builder.setStrategyId(json.strategyId)
            }
            if (json.recall != null) {
                builder.setRecall(json.recall)
            }
            if (json.recommendSource != null) {
                builder.setRecommendSource(json.recommendSource)
            }
            if (json.recommendId != null) {
                builder.setRecommendId(json.recommendId)
            }
            if (json.relatedItemId != null) {
                builder.setRelatedItemId(json.relatedItemId)
            }
            if (json.traceId != null) {
                builder.setTraceId(json.traceId)
            }
            if (json.labelId != null) {
                builder.setLabelId(json.labelId)
            }

            // The ids here, and later stayTime, completionRate and sparkScore, are converted with
            // toLong because these proto setters take Long values.
            if (json.businessId != null) {
                builder.setBusinessId(json.businessId.toLong())
            }
            if (json.pageId != null) {
                builder.setPageId(json.pageId.toLong())
            }
            if (json.moduleId != null) {
                builder.setModuleId(json.moduleId.toLong())
            }
            if (json.indexId != null) {
                builder.setIndexId(json.indexId.toLong())
            }
            if (json.contentType != null) {
                builder.setContentType(json.contentType)
            }
            if (json.contentStyle != null) {
                builder.setContentStyle(json.contentStyle)
            }
            if (json.contentName != null) {
                builder.setContentName(json.contentName)
            }
            if (json.contentId != null) {
                builder.setContentId(json.contentId)
            }
            if (json.gamePlatform != null) {
                builder.setGamePlatform(json.gamePlatform)
            }
            if (json.gameType != null) {
                builder.setGameType(json.gameType)
            }
            if (json.gameName != null) {
                builder.setGameName(json.gameName)
            }
            if (json.appId != null) {
                builder.setAppId(json.appId)
            }
            if (json.authorType != null) {
                builder.setAuthorType(json.authorType)
            }
            if (json.authorName != null) {
                builder.setAuthorName(json.authorName)
            }
            if (json.authorId != null) {
                builder.setAuthorId(json.authorId)
            }
            if (json.resourceType != null) {
                builder.setResourceType(json.resourceType)
            }
            if (json.resourceName != null) {
                builder.setResourceName(json.resourceName)
            }
            if (json.resourceId != null) {
                builder.setResourceId(json.resourceId)
            }
            if (json.eventType != null) {
                builder.setEventType(json.eventType)
            }
            if (json.stayTime != null) {
                builder.setStayTime(json.stayTime.toLong())
            }
            if (json.completionRate != null) {
                builder.setCompletionRate(json.completionRate.toLong())
            }
            if (json.ext1 != null) {
                builder.setExt1(json.ext1)
            }
            if (json.ext2 != null) {
                builder.setExt2(json.ext2)
            }
            if (json.ext3 != null) {
                builder.setExt3(json.ext3)
            }
            if (json.ext4 != null) {
                builder.setExt4(json.ext4)
            }
            if (json.ext5 != null) {
                builder.setExt5(json.ext5)
            }
            if (json.ext6 != null) {
                builder.setExt6(json.ext6)
            }
            if (json.ext7 != null) {
                builder.setExt7(json.ext7)
            }
            if (json.ext8 != null) {
                builder.setExt8(json.ext8)
            }
            if (json.ext9 != null) {
                builder.setExt9(json.ext9)
            }
            if (json.exp != null) {
                builder.setExp(json.exp)
            }
            if (json.level != null) {
                builder.setLevel(json.level)
            }
            if (json.recommendDocId != null) {
                builder.setRecommendDocId(json.recommendDocId)
            }
            if (json.sparkLevel != null) {
                builder.setSparkLevel(json.sparkLevel)
            }
            if (json.sparkScore != null) {
                builder.setSparkScore(json.sparkScore.toLong())
            }
            if (json.businessType != null) {
                builder.setBusinessType(json.businessType)
            }
            // Merges the map into recommendExtends. Keys already in the map are overwritten.
            if (json.recommendExtends != null) {
                builder.putAllRecommendExtends(json.recommendExtends)
            }
            val item = builder.build()
            // Reported with the same false flag that send() uses.
            ReportUtil.report(item, false)
        }
    }
}
