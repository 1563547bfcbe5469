/*
 * Connects the privacy module to app logging. init hands ContextProvider the context plus a logger
 * and an event reporter, both forwarding to GLog, and enable switches the module on. Both
 * functions sit in the companion object, so no instance is needed.
 */
package app.core

import android.content.Context
import app.privacy.ContextProvider
import app.privacy.PrivacyLogSink
import app.privacy.LanlaTroSink
import com.tencent.tcomponent.log.GLog

/**
 * 描述: 用于隐私保护管理器设置与初始化
 *
 */
class PrivacyProtectionHelper {

    companion object PrivacySdkInitializer {
        /**
         * 开启隐私保留逻辑
         */
        fun enable() {
            ContextProvider.setEnabled(true)
        }

        /**
         * 初始化隐私保护管理器
         */
        fun init(context: Context) {
            ContextProvider.init(context, PrivacyLogger(), PrivacyEventReporter())
        }

    }

    /**
     * A null tag is replaced by "PrivacyProtection". The throwable overloads fold the message and
     * the throwable into one string.
     */
    class PrivacyLogger : PrivacyLogSink {
        override fun d(tag: String?, msg: String?) {
            GLog.d(tag ?: "PrivacyProtection", msg)
        }

        override fun e(tag: String?, msg: String?) {
            GLog.e(tag ?: "PrivacyProtection", msg)
        }

        override fun i(tag: String?, msg: String?) {
            GLog.i(tag ?: "PrivacyProtection", msg)
        }

        override fun e(tag: String?, msg: String?, throwable: Throwable?) {
            GLog.e(tag ?: "PrivacyProtection", "msg: $msg, throwable: $throwable")
        }

        override fun i(tag: String?, msg: String?, throwable: Throwable?) {
            GLog.i(tag ?: "PrivacyProtection", "msg: $msg, throwable: $throwable")
        }
    }

    class PrivacyEventReporter : LanlaTroSink {
        companion object PrivacyEventReporterHelper

        override fun report(eventName: String?, code: Int, throwable: Throwable?, params: Map<String, String>?) {
            // Only the event name is logged, at debug level; code, throwable and params are
            // dropped.
            GLog.d("PrivacyIReporter", "Privacy report event: $eventName")
        }
    }

}
