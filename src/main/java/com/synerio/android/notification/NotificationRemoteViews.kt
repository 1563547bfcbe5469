package com.synerio.android.notification

import android.app.Notification
import android.os.Build
import android.widget.RemoteViews
import com.synerio.android.helper.util.AppUtil

/**
 * Returns the content view of this notification; when it is null, on API 24+ one is recovered
 * through [Notification.Builder.recoverBuilder].
 */
fun Notification.getOrRecoverContentView(): RemoteViews? {
    return this.contentView ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val builder = Notification.Builder.recoverBuilder(AppUtil.getAppContext(), this)
        builder.createContentView()
    } else {
        null
    }
}
