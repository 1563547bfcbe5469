/*
 * Keeps one system notification channel and a key-to-identity table, so each key maps to a stable
 * notification id and timestamp. It also builds custom RemoteViews notifications whose text colors
 * and sizes are copied from the system's default notification look. A caller typically gets an id
 * with getNotificationId and builds with createNotificationBuilder, which calls applyTextStyle. It
 * then attaches broadcast PendingIntents from createPendingIntent, which
 * NotificationMessageReceiver handles, and posts through showNotification. The system manager with
 * its channel, the id counter and the measured style are all created lazily on first use. The
 * cancel methods differ in whether the key's identity survives, which decides whether a later
 * notification for that key reuses its id.
 */
package com.synerio.android.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.synerio.android.R
import com.synerio.android.helper.util.AppUtil
import com.tencent.tcomponent.log.GLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import app.util3.StringWidthUtils

object NotificationManager {
    /**
     * Thread-safe map from caller key to identity; an entry stays until cancelAndRemove or
     * cancelAll2 runs, so the same key keeps the same id and time across repeated posts.
     */
    private val identities = ConcurrentHashMap<String, NotificationIdentity>()

    /**
     * Starts at 1 and is only read through incrementAndGet, so the first id handed out is 2.
     */
    private val autoId: AtomicInteger by lazy {
        AtomicInteger(1)
    }

    /**
     * The channel is created inside this lazy initializer, so it exists before any notify call
     * made through this property; the same channel id string is passed to both builders below.
     */
    private val notificationManager: android.app.NotificationManager by lazy {
        (AppUtil.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
            .apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // IMPORTANCE_LOW together with a null sound and a single zero vibration entry
                    // leaves the channel silent.
                    val notificationChannel = NotificationChannel(
                        "game_community_notification",
                        AppUtil.getAppContext().getString(R.string.app_name),
                        android.app.NotificationManager.IMPORTANCE_LOW
                    ).apply {
                        description = AppUtil.getAppContext().getString(R.string.notification)
                        enableLights(true)
                        lightColor = Color.GREEN
                        enableVibration(false)
                        enableLights(false)
                        vibrationPattern = longArrayOf(0)
                        setSound(null, null)
                    }
                    createNotificationChannel(notificationChannel)
                }
            }
    }
 

    private val notificationStyleDiscover: NotificationStyle by lazy { NotificationStyle(AppUtil.getAppContext()) }


    /**
     * Time is the current millis plus the new id, so identities made in the same millisecond still
     * differ, e.g. ids 2 and 3 created at T get T+2 and T+3.
     */
    private fun createIdentity(key: String, type: Int): NotificationIdentity {
        val id = autoId.incrementAndGet()
        return NotificationIdentity(
            key,
            id,
            type,
            System.currentTimeMillis() + id
        )
    }


    data class NotificationIdentity(
        val key: String = "",
        val id: Int = 0,
        val type: Int = 0,
        val time: Long = 0
    )

    /**
     * Wraps param in a broadcast to NotificationMessageReceiver, with the type picking the action:
     * 6 open, 1 or 3 start, 2 pause, 4 complete, 7 wait. Any other type leaves the action null,
     * which the receiver ignores after its dUrl check. A flags value of -1 means no extra flags;
     * FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE are added in every case.
     */
    fun createPendingIntent(type: Int, param: NotificationParam, flags: Int = -1): PendingIntent {
        val i = Intent(AppUtil.getAppContext(), NotificationMessageReceiver::class.java).apply {
            putExtra(NotificationMessageReceiver.NOTICE_PARAMS, param)
        }

        when (type) {
            6 -> i.action = NotificationMessageReceiver.DOWNLOAD_OPEN
            1, 3 -> i.action = NotificationMessageReceiver.DOWNLOAD_START
            2 -> i.action = NotificationMessageReceiver.DOWNLOAD_PAUSE
            4 -> i.action = NotificationMessageReceiver.DOWNLOAD_COMPLETE
            7 -> i.action = NotificationMessageReceiver.DOWNLOAD_WAIT
        }

        /**
         * The request code is the low 28 bits of the clock, which always fits a non-negative Int,
         * e.g. 0x123456789 becomes 0x3456789. Calls in different milliseconds get separate
         * PendingIntents, while calls in the same millisecond share one and FLAG_UPDATE_CURRENT
         * swaps in the newer extras.
         */
        val uniqueInt =
            (System.currentTimeMillis() and 0xfffffffL).toInt() //current time

        return PendingIntent.getBroadcast(
            AppUtil.getAppContext(),
            uniqueInt,
            i,
            if (flags == -1) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                flags or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            }
        )
    }

  

    /**
     * Cancels every notification this app has posted, tracked or not, and forgets all identities
     * so later keys get fresh ids.
     */
    fun cancelAll2() {
        GLog.i("NotificationManager", "cancelAll")
        notificationManager.cancelAll()
        identities.clear()
    }

 

    /**
     * Removes the notification but keeps the identity, so showing this key again reuses the same
     * id and time; an unknown key does nothing.
     */
    fun cancelNotification(key: String) {
        GLog.i("NotificationManager", "cancelNotRemoveId:$key")
        identities[key]?.let { notificationManager.cancel(it.id) }
    }

    /**
     * Cancels the notification and drops the identity, so the next getNotificationId for this key
     * allocates a new id.
     */
    fun cancelAndRemove(key: String) {
        GLog.i("NotificationManager", "cancelRemoveId:$key")
        identities[key]?.let {
            notificationManager.cancel(it.id)
            identities.remove(key)
        }
    }
  

   

    /**
     * Returns null if the builder constructor throws, and a builder without the custom view if a
     * later step throws. The channel itself is only created once the notificationManager property
     * is first touched, for example by showNotification.
     */
    fun createNotificationBuilder(param: NotificationParam): NotificationCompat.Builder? {
        var builder: NotificationCompat.Builder? = null
        try {
            val context = AppUtil.getAppContext()

            // 通知栏进度条
            builder = NotificationCompat.Builder(
                context,
                "game_community_notification"
            )
                .apply {
                    setContentTitle(param.title)
                    setWhen(param.time)
                    setSmallIcon(R.drawable.icon_48)
                    setDefaults(8)
                    setVibrate(longArrayOf(0))
                    setSound(null)
                }
            val mRemoteViews =
                RemoteViews(
                    context.packageName,
                    R.layout.download_notification
                )

            // The first call here triggers the one-time style measurement, which builds and
            // inflates a sample notification.
            applyTextStyle(mRemoteViews)
            mRemoteViews.setTextViewText(
                R.id.notification_title,
                StringWidthUtils.truncateToWidth(param.title, 30, true, true)
            )
            // Downloading hides the content line and shows the progress bar layout with the larger
            // icon; completed swaps in the success text; any other type keeps the layout's own
            // content and icon.
            if (param.notificationType == NotificationParam.ND_TYPE_DOWNLOADING) {
                mRemoteViews.setViewVisibility(R.id.notification_content, View.GONE)
                mRemoteViews.setViewVisibility(
                    R.id.notification_pro_bar_layout,
                    View.VISIBLE
                )
                mRemoteViews.setImageViewResource(R.id.notification_icon, R.drawable.icon_96)
            } else if (param.notificationType == NotificationParam.ND_TYPE_DOWNLOADCOMPLETE) {
                mRemoteViews.setTextViewText(
                    R.id.notification_content,
                    context.resources.getString(R.string.notification_download_success)
                )
            }

            builder.setContent(mRemoteViews)
        } catch (e: Exception) {
            GLog.e("NotificationManager", "getNotificationBuilder error:$e")
        }

        return builder
    }

    /**
     * Returns the key's existing id or creates an identity; type is stored only on creation and
     * ignored for a known key. Kotlin's ConcurrentMap getOrPut uses putIfAbsent, so racing callers
     * share one identity, though the losing caller's counter increment never becomes an id.
     */
    fun getNotificationId(key: String, type: Int): Int {
        return identities.getOrPut(key) {
            createIdentity(key, type)
        }.id
    }

    /**
     * Uses the same lookup as getNotificationId, so whichever is called first fixes both the id
     * and the time for the key.
     */
    fun getNotificationTime(key: String, type: Int): Long {
        return identities.getOrPut(key) {
            createIdentity(key, type)
        }.time
    }

    /**
     * Errors from notify are logged and swallowed, so callers see no failure.
     */
    fun showNotification(id: Int, notification: Notification) {
        runCatching {
            notificationManager.notify(id, notification)
        }.onFailure {
            GLog.e("NotificationManager", "notify>>>", it)
        }
    }
     

    /**
     * Learns the system's default notification title and text colors and sizes by rendering a
     * sample notification. It runs once per instance from init, after the display metrics are
     * read, because sizes are converted with scaledDensity.
     */
    class NotificationStyle(private val context: Context) {
        /**
         * The colors stay null when the sample view is not found, and applyTextStyle then keeps
         * the layout's own colors.
         */
        var searchTextColor: Int? = null

        /**
         * Sizes are in sp; these defaults are kept when measurement fails.
         */
        var searchTextSize = 14f

        var searchTitleColor: Int? = null

        var searchTitleSize = 16f

        private val searchTextLabel = "SearchForText"
        private val searchTitleLabel = "SearchForTitle"

        private val displayMetrics = DisplayMetrics()

        init {
            val mWindowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = mWindowManager.defaultDisplay
            display.getMetrics(displayMetrics)
            measure(context)
        }

        // Builds a sample notification and reads the system text colors and sizes from its rendered view
        private fun measure(context: Context) {
            // The sample uses the two marker labels as title and text so that the search can
            // recognise them. If the content view is null, the cast throws and the catch leaves
            // the colors null and the sizes at their defaults.
            if (searchTextColor != null && searchTitleColor != null) return
            try {
                val notification = NotificationCompat.Builder(
                    context,
                    "game_community_notification"
                )
                    .setContentTitle(searchTitleLabel).setContentText(searchTextLabel).build()

                val contentView = notification.getOrRecoverContentView()?.apply(context, null) as ViewGroup

                if (findSearchTitle(contentView)) {
                    // success
                }

                if (findSearchText(contentView)) {
                    // success
                }
            } catch (e: Exception) {
                // fail
                GLog.e("NotificationManager", "${e.message}", e)
            }
        }

        /**
         * Depth-first search for a TextView whose text equals the marker, stopping at the first
         * match. It stores that view's default color and converts its pixel size to sp, e.g. 42 px
         * at scaledDensity 3 gives 14.
         */
        private fun findSearchText(vp: ViewGroup): Boolean {
            for (index in 0 until vp.childCount) {
                val text = vp.getChildAt(index)
                if (text is TextView) {
                    val matchText = text.text.toString()
                    if (searchTextLabel == matchText) {
                        searchTextColor = text.textColors.defaultColor
                        searchTextSize = text.textSize / displayMetrics.scaledDensity
                        return true
                    }
                } else if (text is ViewGroup) {
                    if (findSearchText(text)) return true
                }
            }
            return false
        }

        /**
         * Same walk as findSearchText, for the title marker, filling the title fields.
         */
        private fun findSearchTitle(vp: ViewGroup): Boolean {
            for (index in 0 until vp.childCount) {
                val title = vp.getChildAt(index)
                if (title is TextView) {
                    val matchTitle = title.text.toString()
                    if (searchTitleLabel == matchTitle) {
                        searchTitleColor = title.textColors.defaultColor
                        searchTitleSize = title.textSize / displayMetrics.scaledDensity
                        return true
                    }
                } else if (title is ViewGroup) {
                    if (findSearchTitle(title)) return true
                }
            }
            return false
        }
    }

    /**
     * Sets colors only for values that were found. Sizes go through TextView's float setTextSize,
     * which takes sp, and a size of zero is skipped.
     */
    fun applyTextStyle(contentView: RemoteViews) {
        val style = notificationStyleDiscover
        GLog.i("notificationtest", "name color:${style.searchTitleColor}")
        style.searchTitleColor?.let {
            contentView.setTextColor(
                R.id.notification_title,
                it
            )
        }

        GLog.i("notificationtest", "text color:${style.searchTextColor}")
        style.searchTextColor?.let {
            contentView.setTextColor(
                R.id.notification_content,
                it
            )
        }
        // The progress text reuses the content color.
        style.searchTextColor?.let {
            contentView.setTextColor(
                R.id.notification_progress,
                it
            )
        }

        GLog.i("notificationtest", "text size:${style.searchTextSize}")
        if (style.searchTextSize > 0f) {
            contentView.setFloat(
                R.id.notification_content,
                "setTextSize",
                style.searchTextSize
            )
        }

        // The progress text reuses the content size.
        if (style.searchTextSize > 0f) {
            contentView.setFloat(
                R.id.notification_progress,
                "setTextSize",
                style.searchTextSize
            )
        }
        if (style.searchTitleSize > 0f) {
            contentView.setFloat(
                R.id.notification_title,
                "setTextSize",
                style.searchTitleSize
            )
        }
    }
}
