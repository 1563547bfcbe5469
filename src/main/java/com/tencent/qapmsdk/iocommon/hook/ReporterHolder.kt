/*
 * Holds a Reporter for subclasses, null until setReporter or a direct write to the field assigns
 * it.
 */
package com.tencent.qapmsdk.iocommon.hook

import com.tencent.qapmsdk.common.report.Reporter
import kotlin.jvm.JvmField

internal abstract class ReporterHolder {

    @JvmField
    var reporter: Reporter? = null

    fun setReporter(reporter: Reporter) {
        this.reporter = reporter
    }

}
