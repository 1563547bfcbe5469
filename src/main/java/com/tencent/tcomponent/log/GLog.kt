/*
 * Wraps the Crossing logger with a numeric level filter and an optional LogListener. Messages from
 * e, i and w that arrive before notifyCrossingInited are kept as formatted lines in a memory
 * buffer. notifyCrossingInited replays those lines at info level and then drops the buffer. v and
 * d skip the buffer and go straight to Crossing. getReportFile returns either the logger's current
 * file or a dump of the buffer, and getFileLog asks the logger to merge the files for a span of
 * days.
 */
package com.tencent.tcomponent.log

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.tencent.crossing.CrossingManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit
import logging.LogListener

object GLog {
    /**
     * Levels run from 1 (V) to 5 (E). A message passes when logLevel is less than or equal to its
     * own level, so a higher logLevel hides more.
     */
    private const val LOG_LEVEL_I = 3.toShort()
    private const val LOG_LEVEL_D = 2.toShort()
    private const val LOG_LEVEL_E = 5.toShort()
    private const val LOG_LEVEL_W = 4.toShort()
    private const val LOG_LEVEL_V = 1.toShort()

    private var logLevel = LOG_LEVEL_V
    private var logListener: LogListener? = null

    /**
     * Holds lines only while crossingInited is false and is set to null after the replay.
     * Iterating it needs a lock on the list itself, as getReportFile and notifyCrossingInited
     * take.
     */
    private var tmpLogBuffer: MutableList<String>? = Collections.synchronizedList(mutableListOf<String>())
    private var crossingInited = false

    @JvmStatic
    fun setLogLevel(level: Short) {
        // Only 1 to 5 are accepted. A value such as 6 keeps the current level and reports the
        // error through e, which before init only lands in the buffer.
        if (level >= LOG_LEVEL_V && level <= LOG_LEVEL_E) {
            this.logLevel = level
        } else {
            e("QGLog", "unknown log level!")
        }
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        if (logLevel <= LOG_LEVEL_V) {
            // Verbose messages use the logger's d method, so on the Crossing side they look the
            // same as debug; only the listener receives them as v.
            CrossingManager.getLogger().d(tag, msg)
            logListener?.v(tag, msg)
        }
    }

    @JvmStatic
    fun v(tag: String, msg: String?, tr: Throwable?) {
        if (logLevel <= LOG_LEVEL_V) {
            CrossingManager.getLogger().d(tag, msg, tr)
            logListener?.v(tag, msg, tr)
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (logLevel <= LOG_LEVEL_D) {
            CrossingManager.getLogger().d(tag, msg)
            logListener?.d(tag, msg)
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String?, tr: Throwable?) {
        if (logLevel <= LOG_LEVEL_D) {
            CrossingManager.getLogger().d(tag, msg, tr)
            logListener?.d(tag, msg, tr)
        }
    }

    /**
     * Crossing 还未初始化的日志都会暂存在内存里面，确保日志不丢失
     */
    @JvmStatic
    fun e(tag: String, msg: String?) {
        // The init check comes before the level check, so lines are buffered whatever logLevel is
        // and are filtered only when replayed.
        if (!crossingInited) {
            tmpLogBuffer?.add("[$tag]: $msg \n")
            return
        }
        if (logLevel <= LOG_LEVEL_E) {
            CrossingManager.getLogger().e(tag, msg)
            logListener?.e(tag, msg)
        }
    }

    /**
     * Crossing 还未初始化的日志都会暂存在内存里面，确保日志不丢失
     */
    @JvmStatic
    fun e(tag: String, msg: String?, tr: Throwable?) {
        if (!crossingInited) {
            tmpLogBuffer?.add("[$tag]: $msg \n ${Log.getStackTraceString(tr)} \n")
            return
        }
        if (logLevel <= LOG_LEVEL_E) {
            CrossingManager.getLogger().e(tag, msg, tr)
            logListener?.e(tag, msg, tr)
        }
    }

    /**
     * Crossing 还未初始化的日志都会暂存在内存里面，确保日志不丢失
     */
    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (!crossingInited) {
            tmpLogBuffer?.add("[$tag]: $msg \n")
            return
        }
        if (logLevel <= LOG_LEVEL_I) {
            CrossingManager.getLogger().i(tag, msg)
            logListener?.i(tag, msg)
        }
    }

    /**
     * Crossing 还未初始化的日志都会暂存在内存里面，确保日志不丢失
     */
    @JvmStatic
    fun i(tag: String, msg: String?, tr: Throwable?) {
        if (!crossingInited) {
            tmpLogBuffer?.add("[$tag]: $msg \n ${Log.getStackTraceString(tr)} \n")
            return
        }
        if (logLevel <= LOG_LEVEL_I) {
            CrossingManager.getLogger().i(tag, msg, tr)
            logListener?.i(tag, msg, tr)
        }
    }

    /**
     * Crossing 还未初始化的日志都会暂存在内存里面，确保日志不丢失
     */
    @JvmStatic
    fun w(tag: String, msg: String?) {
        if (!crossingInited) {
            tmpLogBuffer?.add("[$tag]: $msg \n")
            return
        }
        if (logLevel <= LOG_LEVEL_W) {
            CrossingManager.getLogger().w(tag, msg)
            logListener?.w(tag, msg)
        }
    }

    /**
     * Crossing 还未初始化的日志都会暂存在内存里面，确保日志不丢失
     */
    @JvmStatic
    fun w(tag: String, msg: String?, tr: Throwable?) {
        if (!crossingInited) {
            tmpLogBuffer?.add("[$tag]: $msg \n ${Log.getStackTraceString(tr)} \n")
            return
        }
        if (logLevel <= LOG_LEVEL_W) {
            CrossingManager.getLogger().w(tag, msg, tr)
            logListener?.w(tag, msg, tr)
        }
    }

    @JvmStatic
    fun flush() {
        CrossingManager.getLogger().flushFileLog()
    }

    /**
     * 指定时间段的多个日志
     */
    @JvmStatic
    fun getFileLog(start: Long, end: Long): File? {
        // Start greater than end gives an empty day list and returns null without calling the
        // logger; an empty merge path also returns null.
        val days = getDays(start, end)
        if (days.isNotEmpty()) {
            val mergeFile = CrossingManager.getLogger().getMergeFile(days)
            if (!TextUtils.isEmpty(mergeFile)) {
                return File(mergeFile)
            }
        }
        return null
    }

    /**
     * 获取时间段具体的天
     */
    @SuppressLint("SimpleDateFormat")
    private fun getDays(begin: Long, end: Long): Array<String> {
        val days = mutableListOf<String>()
        if (begin > end) return days.toTypedArray()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val dayMillis = TimeUnit.DAYS.toMillis(1)
        // The start day is always added, then the loop steps one day at a time while before end,
        // adding at most 10 more. For example, a start at 10:00 and an end at 09:00 two days later
        // give the start day, the next day and then the end day, which is three entries. The
        // result never exceeds 12 entries.
        days.add(dateFormat.format(Date(begin)))
        var current = begin + dayMillis
        var safeNum = 0 // 不要超过10天
        while (current < end && safeNum < 10) {
            days.add(dateFormat.format(Date(current)))
            safeNum += 1
            current += dayMillis
        }
        val endDay = dateFormat.format(Date(end))
        if (!days.contains(endDay)) {
            days.add(endDay)
        }
        return days.toTypedArray()
    }

    @JvmStatic
    fun setLogListener(listener: LogListener?) {
        this.logListener = listener
    }

    /**
     * 解码日志文件
     */
    fun decodeFile(src: File, dst: File) {
        CrossingManager.getLogger().decompressFile(src.absolutePath, dst.absolutePath)
    }

    fun getReportFile(context: Context): File? {
        // After a replay the buffer is null, so this branch returns the file the logger is
        // writing, or null when the logger reports no path.
        if (crossingInited && tmpLogBuffer.isNullOrEmpty()) {
            val writingLogPath = CrossingManager.getLogger().writingFile
            if (!TextUtils.isEmpty(writingLogPath)) {
                return File(writingLogPath)
            }
            return null
        }

        // Otherwise the buffered lines are written to a fresh cache file that replaces any earlier
        // dump. Before init, an empty buffer gives an empty file. IOExceptions reach the caller.
        val tmpFile = File(context.cacheDir.absolutePath + "/pending_tmp.log")
        if (tmpFile.exists()) {
            tmpFile.delete()
        }
        tmpFile.createNewFile()
        tmpFile.outputStream().use {
            tmpLogBuffer?.let { buf -> synchronized(buf) { buf.toList() } }?.forEach { line ->
                it.write(line.toByteArray())
            }
        }

        return tmpFile
    }

    fun notifyCrossingInited() {
        // The flag is set before the replay so that the i calls below forward to Crossing instead
        // of queueing again into the buffer about to be cleared.
        crossingInited = true
        tmpLogBuffer?.let { buf -> synchronized(buf) { buf.toList() } }?.forEach { line ->
            i("CrossingPendingLog", line)
        }
        tmpLogBuffer?.clear()
        tmpLogBuffer = null
    }
}
