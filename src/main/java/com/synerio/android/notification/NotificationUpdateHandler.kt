/*
 * Turns download-status messages into one status-bar notification per key and type. Each message
 * carries a NotificationParam under "notice_params". handleMessage routes it either to
 * updateRemoteViewsNotification, which keeps one Notification in currentNotification and rewrites
 * its custom layout, or to getDefaultNotificationBuilder, which builds a standard notification
 * from scratch; the companion constant picks the route. Icons are loaded with Glide on a
 * ThreadHelper pool thread, and in the custom-layout route the bitmap is posted back to this
 * handler's looper and the notification is shown again. Messages 7 and 9 cancel and remove the
 * key's notification instead of showing one.
 */
package com.synerio.android.notification

import android.app.Notification
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.synerio.android.R
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.dpToPx
import com.tencent.tcomponent.log.GLog
import app.threadpool.ThreadHelper
import app.util3.StringWidthUtils

/**
 * Every handleMessage call and every block posted to this handler runs on the given looper's
 * thread, so currentNotification is read and written only there; the pool threads only load
 * bitmaps.
 */
class NotificationUpdateHandler(looper: Looper) : Handler(looper) {

    companion object{
        /**
         * 使用通知栏自定义RemoteViews通知
         */
        private const val useRemoteViewsNotification = true


        /**
         * Builds the notification and shows it under the id derived from key and notificationType;
         * a null builder, or a null build result, only logs a warning.
         */
        private fun notifyDefault(builder: NotificationCompat.Builder?, param: NotificationParam) {
            val n = builder?.build()
            if (n != null) {
                NotificationManager.showNotification(
                    NotificationManager.getNotificationId(param.key, param.notificationType), n
                )
                GLog.d(
                    "NotificationUpdateHandler", "notify default key=" + param.key + " paramType="
                            + param.notificationType + "url=" + param.dUrl
                )
            } else {
                GLog.w("NotificationUpdateHandler", "notify default failed, notification is null")
            }
        }

    }

    /**
     * Survives across messages: it is created on the first message and reused afterwards, and
     * message 8 replaces it with a newly built notification, or with null if the builder cannot be
     * created.
     */
    private var currentNotification: Notification? = null

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // A message without a NotificationParam under this key is dropped with no notification
        // change.
        val param = msg.data.getSerializable("notice_params") as? NotificationParam ?: return
        try {
            // Because the constant is true, the default-builder branch below is only reached if it
            // is changed to false.
            if (useRemoteViewsNotification) {
                updateRemoteViewsNotification(param, msg)
                when (msg.what) {
                    7, 9 -> {
                        GLog.i("NotificationUpdateHandler", "package status update : ${msg.what}")
                    }

                    else -> {
                        // The id is computed after updateRemoteViewsNotification returns, so for
                        // message 8, which sets notificationType to 2, the completed notification
                        // is shown under the type-2 id.
                        currentNotification?.apply {
                            NotificationManager.showNotification(
                                NotificationManager.getNotificationId(param.key, param.notificationType),
                                this
                            )
                        }
                    }
                }
            } else {
                // The builder is filled on this thread, but building and showing are posted to
                // ThreadHelper's handler, so they run after this method returns.
                val builder = getDefaultNotificationBuilder(param, msg)
                when (msg.what) {
                    7, 9 -> {
                        GLog.i("NotificationUpdateHandler", "package status update : ${msg.what}")
                    }

                    else -> {
                        ThreadHelper.getHandler().post {
                            notifyDefault(builder, param)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            GLog.e("NotificationUpdateHandler", "Notification handleMessage>>>", e)
        }
    }

    /**
     * Gives every message after the first a freshly inflated layout, so each update starts from
     * the layout's default state rather than from the previous message's view settings. Then, on
     * the views obtained through getOrRecoverContentView, it sets visibility, texts, icon, click
     * intent and flags for the message's status.
     */
    private fun updateRemoteViewsNotification(param: NotificationParam, msg: Message) {
        if (currentNotification == null) {
            currentNotification = NotificationManager.createNotificationBuilder(param)?.build()
        } else {
            val remoteViews = RemoteViews(
                AppUtil.getAppContext().packageName,
                R.layout.download_notification
            )
            // applyTextStyle is applied to the fresh layout before it is attached, matching the
            // complete case, which applies it to its views.
            NotificationManager.applyTextStyle(remoteViews)
            currentNotification?.apply {
                contentView = remoteViews
            }
        }
        val context = AppUtil.getAppContext()
        val notification = currentNotification
        val rv: RemoteViews? = notification?.getOrRecoverContentView()
        // When the notification or its views are missing, no status-specific setup happens, but
        // the time below is still set.
        if (notification != null && rv != null) {
            when (msg.what) {
                // started / pending
                2, 1 -> {
                    GLog.i(
                        "NotificationUpdateHandler", if (msg.what == 2)
                            ">>STATUS_STARTED:"
                        else
                            ">>STATUS_PENDING:" + param.dUrl
                    )
                    notification.tickerText = param.title
                    rv.setViewVisibility(R.id.notification_content, View.VISIBLE)
                    rv.setViewVisibility(R.id.notification_pro_bar_layout, View.GONE)
                    rv.setViewVisibility(R.id.notification_progress, View.GONE)
                    rv.setTextViewText(
                        R.id.notification_title, StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.title,
                            30,
                            true
                        )
                    )
                    rv.setTextViewText(
                        R.id.notification_content,
                        context.getString(R.string.notice_update_handler_waiting)
                    )
                    setRemoteViewsIcon(param.iconUrl, rv, param.key, param.notificationType)
                    rv.setOnClickPendingIntent(
                        R.id.notification_root,
                        NotificationManager.createPendingIntent(
                            2,
                            param
                        )
                    )
                    // Assigning flags replaces all earlier flags, so each status sets its full
                    // flag set: no-clear plus ongoing while active, auto-cancel after error, pause
                    // or completion.
                    notification.flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT
                    // Unlike the downloading case, this status calls cancelNotification for the
                    // key before handleMessage shows the notification again.
                    NotificationManager.cancelNotification(param.key)
                }

                // downloading
                4 -> {
                    GLog.d("NotificationUpdateHandler", "progress = " + param.progress)
                    notification.tickerText = param.title
                    rv.setViewVisibility(R.id.notification_content, View.GONE)
                    rv.setViewVisibility(R.id.notification_pro_bar_layout, View.VISIBLE)
                    rv.setViewVisibility(R.id.notification_progress, View.VISIBLE)
                    // Progress is read as a percentage of 100, with null treated as 0; for
                    // example, progress 42 fills the bar to 42 of 100 and shows "42%".
                    rv.setProgressBar(R.id.notification_pro_bar, 100, param.progress ?: 0, false)
                    rv.setTextViewText(R.id.notification_progress, (param.progress ?: 0).toString() + "%")
                    setRemoteViewsIcon(param.iconUrl, rv, param.key, param.notificationType)
                    rv.setTextViewText(
                        R.id.notification_title, StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.title + (context.getString(R.string.notice_update_handler_downloading)),
                            30, true
                        )
                    )
                    rv.setOnClickPendingIntent(
                        R.id.notification_root,
                        NotificationManager.createPendingIntent(
                            2,
                            param
                        )
                    )
                    rv.setViewVisibility(R.id.notification_content, View.GONE)
                    notification.flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT
                }

                // error
                16 -> {
                    GLog.i("NotificationUpdateHandler", ">>error:" + param.dUrl)
                    rv.setViewVisibility(R.id.notification_content, View.VISIBLE)
                    rv.setViewVisibility(R.id.notification_pro_bar_layout, View.GONE)
                    rv.setViewVisibility(R.id.notification_progress, View.GONE)
                    setRemoteViewsIcon(param.iconUrl, rv, param.key, param.notificationType)
                    // The error text is the message's obj converted to a string; when obj is null
                    // the pause string is shown instead.
                    val errorHint = msg.obj?.toString()
                        ?: context.getString(R.string.notice_update_handler_pause)
                    notification.tickerText = errorHint
                    rv.setTextViewText(R.id.notification_content, errorHint)
                    rv.setTextViewText(
                        R.id.notification_title, StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.title,
                            30,
                            true
                        )
                    )
                    rv.setOnClickPendingIntent(
                        R.id.notification_root,
                        NotificationManager.createPendingIntent(
                            1,
                            param
                        )
                    )
                    notification.flags = Notification.FLAG_AUTO_CANCEL
                    NotificationManager.cancelNotification(param.key)
                }

                // pause
                32 -> {
                    GLog.i("NotificationUpdateHandler", ">>pause:" + param.dUrl)
                    notification.tickerText =
                        context.getString(R.string.notice_update_handler_pause)
                    rv.setViewVisibility(R.id.notification_content, View.VISIBLE)
                    rv.setViewVisibility(R.id.notification_pro_bar_layout, View.GONE)
                    rv.setViewVisibility(R.id.notification_progress, View.GONE)
                    setRemoteViewsIcon(param.iconUrl, rv, param.key, param.notificationType)
                    rv.setTextViewText(
                        R.id.notification_title, StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.title,
                            30,
                            true
                        )
                    )
                    rv.setTextViewText(
                        R.id.notification_content, context.getString(
                            R.string.notice_update_handler_pause
                        )
                    )
                    rv.setOnClickPendingIntent(
                        R.id.notification_root,
                        NotificationManager.createPendingIntent(
                            1,
                            param
                        )
                    )
                    notification.flags = Notification.FLAG_AUTO_CANCEL
                    NotificationManager.cancelNotification(param.key)
                }

                // download complete: a fresh notification takes over the updated views
                8 -> {
                    GLog.i("NotificationUpdateHandler", ">>complete:" + param.dUrl)
                    // The type is changed before the builder is created, so the new builder, the
                    // time set below and the id used by handleMessage all use type 2.
                    param.notificationType = 2
                    val completeNotification =
                        NotificationManager.createNotificationBuilder(param)?.build()
                    currentNotification = completeNotification
                    if (completeNotification != null) {
                        completeNotification.tickerText =
                            context.getString(R.string.notice_update_handler_complete)
                        // rv still belongs to the previous notification; it is configured here and
                        // then moved onto the new one at the end of this block.
                        rv.setViewVisibility(R.id.notification_content, View.VISIBLE)
                        rv.setViewVisibility(R.id.notification_pro_bar_layout, View.GONE)
                        rv.setViewVisibility(R.id.notification_progress, View.GONE)
                        rv.setTextViewText(
                            R.id.notification_content,
                            context.getString(R.string.notice_update_handler_install)
                        )
                        rv.setTextViewText(
                            R.id.notification_title, StringWidthUtils.truncateToWidthOptionalEllipsis(
                                param.title,
                                30,
                                true
                            )
                        )
                        // The same createPendingIntent code 4 is used both as the notification's
                        // content intent and as the click intent of the layout root.
                        completeNotification.contentIntent = NotificationManager.createPendingIntent(
                            4,
                            param
                        )
                        // The posted icon update runs on this looper only after handleMessage
                        // returns, by which time contentView has been set to rv below, so its
                        // identity check passes.
                        setRemoteViewsIcon(param.iconUrl, rv, param.key, param.notificationType)
                        completeNotification.flags = Notification.FLAG_AUTO_CANCEL
                        rv.setOnClickPendingIntent(
                            R.id.notification_root,
                            NotificationManager.createPendingIntent(
                                4,
                                param
                            )
                        )
                        NotificationManager.applyTextStyle(rv)
                        completeNotification.contentView = rv
                    }
                }

                // click to start
                4097 -> {
                    GLog.i(
                        "NotificationUpdateHandler",
                        ">>click_to_start:" + param.dUrl
                    )
                    notification.tickerText = param.title
                    rv.setViewVisibility(R.id.notification_content, View.VISIBLE)
                    rv.setViewVisibility(R.id.notification_pro_bar_layout, View.GONE)
                    rv.setViewVisibility(R.id.notification_progress, View.GONE)
                    setRemoteViewsIcon(param.iconUrl, rv, param.key, param.notificationType)
                    rv.setTextViewText(
                        R.id.notification_title, StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.title,
                            30,
                            true
                        )
                    )
                    rv.setTextViewText(
                        R.id.notification_content, StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.content ?: "",
                            50,
                            true
                        )
                    )
                    rv.setOnClickPendingIntent(
                        R.id.notification_root,
                        NotificationManager.createPendingIntent(
                            1,
                            param
                        )
                    )
                    notification.flags = Notification.FLAG_NO_CLEAR
                    NotificationManager.cancelNotification(param.key)
                }

                // package status update
                7, 9 -> {
                    // handleMessage does not show anything for 7 and 9, so this call alone decides
                    // what happens to the key's notification.
                    NotificationManager.cancelAndRemove(param.key)
                }
            }
        }
        // Runs for every message, including the first, using the key and the possibly updated
        // type.
        notification?.`when` = NotificationManager.getNotificationTime(
            param.key,
            param.notificationType
        )
    }

    /**
     * With an empty URL the default icon is set at once. Otherwise a pool thread blocks on a
     * 30dp-square Glide load, and the result is applied on this handler's thread.
     */
    private fun setRemoteViewsIcon(iconUrl: String, rv: RemoteViews, key: String, notificationType: Int) {
        if (iconUrl.isEmpty()) {
            rv.setImageViewResource(R.id.notification_icon, R.drawable.icon_96)
        } else {
            ThreadHelper.execute {
                var futureTarget: FutureTarget<Bitmap>? = null
                try {
                    futureTarget = Glide.with(AppUtil.getAppContext()).asBitmap().load(iconUrl)
                        .submit(dpToPx(30), dpToPx(30))
                    val bitmap = futureTarget?.get()
                    // The views are changed on the handler thread, and the notification is shown
                    // again if they are still its views.
                    post {
                        rv.setImageViewBitmap(R.id.notification_icon, bitmap)
                        val notification = currentNotification
                        // The identity check drops the bitmap if a later message has since
                        // replaced the content view or the notification; the notification is shown
                        // again because the bitmap arrives after handleMessage has already shown
                        // it.
                        if (notification != null && notification.contentView === rv) {
                            NotificationManager.showNotification(
                                NotificationManager.getNotificationId(key, notificationType),
                                notification
                            )
                        }
                    }
                } catch (e: Exception) {
                    // On a failed load the default icon is set on the handler thread, but the
                    // notification is not shown again here.
                    post { rv.setImageViewResource(R.id.notification_icon, R.drawable.icon_96) }
                    GLog.i("NotificationUpdateHandler", "setNotificationIcon DEFAULT, e: " + e)
                } finally {
                    // Clearing the target lets Glide release the request and its bitmap resources
                    // once the load has finished or failed.
                    futureTarget?.let {
                        Glide.with(AppUtil.getAppContext()).clear(
                            it
                        )
                    }
                }
            }
        }
    }


    /**
     * Builds a new notification builder for each message and configures it for the message's
     * status. It returns the builder even for 7 and 9, which handleMessage does not show, and
     * returns null when createNotificationBuilder does.
     */
    private fun getDefaultNotificationBuilder(param: NotificationParam, msg: Message): NotificationCompat.Builder? {
        val context = AppUtil.getAppContext()
        val builder = NotificationManager.createNotificationBuilder(param)
        if (builder != null) {
            GLog.i(
                "NotificationUpdateHandler",
                "getDefaultNotificationBuilder, param = $param, errorMsg.what = ${msg.what}"
            )
            // The time is read before case 8 changes notificationType to 2, so a completed
            // notification gets the old type's time but is shown by notifyDefault under the type-2
            // id.
            val time = NotificationManager.getNotificationTime(param.key, param.notificationType)

            // For a non-empty URL, setLargeIcon is called later from a pool thread, while
            // handleMessage goes on to post the build.
            setBuilderIcon(param.iconUrl, builder)

            when (msg.what) {
                // pending / started / downloading
                1, 2, 4 -> {
                    builder
                        .setTicker(param.title)
                        .setContentIntent(
                            NotificationManager.createPendingIntent(
                                2, param,
                                Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT
                            )
                        )
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setWhen(time)
                        .setDefaults(0)
                    // Downloading shows a determinate 0–100 bar with empty content text; pending
                    // and started hide the bar with setProgress(0, 0, false) and show the waiting
                    // text.
                    if (msg.what == 4) {
                        builder.setContentTitle(
                            StringWidthUtils.truncateToWidthOptionalEllipsis(
                                param.title + (context.getString(R.string.notice_update_handler_downloading)), 30,
                                true
                            )
                        )
                            .setProgress(100, param.progress ?: 0, false)
                            .setContentText("")
                    } else {
                        builder.setContentTitle(
                            StringWidthUtils.truncateToWidthOptionalEllipsis(
                                param.title, 30,
                                true
                            )
                        )
                            .setProgress(0, 0, false)
                            .setContentText(context.resources.getString(R.string.notice_update_handler_waiting))
                        NotificationManager.cancelNotification(param.key)
                    }
                }

                // error
                16 -> {
                    GLog.i("NotificationUpdateHandler", ">>error: " + param + ".dUrl")
                    val errorHint = msg.obj?.toString()
                        ?: context.getString(R.string.notice_update_handler_pause)
                    builder.setContentTitle(
                        StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.title, 30,
                            true
                        )
                    )
                        .setTicker(errorHint)
                        .setProgress(0, 0, false)
                        .setSmallIcon(R.drawable.icon_48)
                        .setContentIntent(
                            NotificationManager.createPendingIntent(
                                1, param,
                                Notification.FLAG_AUTO_CANCEL
                            )
                        )
                        .setContentText(errorHint)
                        .setWhen(time)
                        .setDefaults(0)
                    NotificationManager.cancelNotification(param.key)
                }

                // pause
                32 -> {
                    GLog.i("NotificationUpdateHandler", ">>pause: url = " + param.dUrl)
                    builder.setContentTitle(
                        StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.title, 30,
                            true
                        )
                    )
                        .setTicker(context.resources.getString(R.string.notice_update_handler_pause))
                        .setProgress(0, 0, false)
                        .setSmallIcon(R.drawable.icon_48)
                        .setContentIntent(
                            NotificationManager.createPendingIntent(
                                1,
                                param,
                                Notification.FLAG_AUTO_CANCEL
                            )
                        )
                        .setContentText(context.resources.getString(R.string.notice_update_handler_pause))
                        .setWhen(time)
                        .setDefaults(0)
                    NotificationManager.cancelNotification(param.key)
                }

                // download complete
                8 -> {
                    GLog.i("NotificationUpdateHandler", ">>complete: url = " + param.dUrl)
                    // This runs after the builder and the time were created with the earlier type;
                    // only notifyDefault's id picks up type 2.
                    param.notificationType = 2
                    builder.setContentTitle(
                        StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.title, 30,
                            true
                        )
                    )
                        .setTicker(context.resources.getString(R.string.notice_update_handler_complete))
                        .setProgress(0, 0, false)
                        .setSmallIcon(R.drawable.icon_48)
                        .setContentIntent(
                            NotificationManager.createPendingIntent(
                                4, param,
                                Notification.FLAG_AUTO_CANCEL
                            )
                        )
                        .setContentText(context.resources.getString(R.string.notice_update_handler_install))
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setWhen(time)
                        .setDefaults(0)
                    NotificationManager.cancelNotification(param.key)
                }

                // click to start
                4097 -> {
                    GLog.i(
                        "NotificationUpdateHandler",
                        ">>click_to_start:" + param.dUrl
                    )
                    builder.setContentTitle(
                        StringWidthUtils.truncateToWidthOptionalEllipsis(
                            param.title, 30,
                            true
                        )
                    )
                        .setTicker(param.content)
                        .setProgress(0, 0, false)
                        .setSmallIcon(R.drawable.icon_48)
                        .setContentIntent(
                            NotificationManager.createPendingIntent(
                                1, param,
                                Notification.FLAG_NO_CLEAR
                            )
                        )
                        .setContentText((param.content) ?: "")
                        .setWhen(time)
                        .setDefaults(0)
                    NotificationManager.cancelNotification(param.key)
                }

                // package status update
                7, 9 -> {
                    NotificationManager.cancelAndRemove(param.key)
                }
            }

        }
        // Builders for 7 and 9 are also returned configured only by createNotificationBuilder and
        // the icon, since those cases only cancel and remove.
        return builder
    }


    /**
     * Sets the small default icon for an empty URL. Otherwise it sets a large icon from a blocking
     * Glide load on a pool thread, falling back to the small default icon when the load throws.
     */
    private fun setBuilderIcon(iconUrl: String, builder: NotificationCompat.Builder) {
        if (iconUrl.isEmpty()) {
            builder.setSmallIcon(R.drawable.icon_48)
        } else {
            ThreadHelper.execute {
                var futureTarget: FutureTarget<Bitmap>? = null
                try {
                    futureTarget = Glide.with(AppUtil.getAppContext()).asBitmap().load(iconUrl)
                        .submit(dpToPx(30), dpToPx(30))
                    builder.setLargeIcon(futureTarget?.get())
                } catch (e: Exception) {
                    builder.setSmallIcon(R.drawable.icon_48)
                    GLog.i("NotificationUpdateHandler", "setNotificationIcon DEFAULT, e: " + e)
                } finally {
                    futureTarget?.let {
                        Glide.with(AppUtil.getAppContext()).clear(
                            it
                        )
                    }
                }
            }
        }
    }
}
