/*
 * Creates notification channels and schedules one-off notifications through exact alarms. schedule
 * first checks whether exact alarms are allowed. It then packs the title, message, priority and a
 * view intent for the action URI into a broadcast PendingIntent aimed at
 * SystemNotificationsBroadcastReceiver, and sets it to fire at the data's timestamp even while the
 * device idles. The random request code doubles as the notification id the receiver posts under,
 * and it is returned on success. The alarm and notification managers are fetched lazily on first
 * use.
 */
package com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationManagerCompat
import app.notifications.toAndroidImportance
import app.notifications.toAndroidPriority
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data.NotificationChannelId
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data.NotificationImportance
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data.NotificationPriority
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.receivers.SystemNotificationsBroadcastReceiver
import notification.SystemNotificationData
import sdk.check.Api26Check
import sdk.check.Api31Check
import java.util.Random
import com.telvivel.welvirix.android.release.R as DS

/**
 * These extra keys are read back by SystemNotificationsBroadcastReceiver, so both sides must use
 * the same constants.
 */
internal const val NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA"
internal const val TITLE_EXTRA = "TITLE_EXTRA"
internal const val MESSAGE_EXTRA = "MESSAGE_EXTRA"
internal const val PENDING_INTENT_KEY = "PENDING_INTENT_KEY"
internal const val PRIORITY_EXTRA = "PRIORITY_EXTRA"

class SystemNotificationsSourceImpl(
    private val context: Context,
    private val isMinimumApiLevel26UC: Api26Check,
    private val isMinimumApiLevel31UC: Api31Check,
) : SystemNotificationsSource {

    private val alarmManagerInstance: AlarmManager by lazy {
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    private val notificationManagerInstance: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(context)
    }

    override fun createChannel(importance: NotificationImportance, channelType: NotificationChannelId) {
        // Channels exist only from API 26, and below that this call does nothing. The id is the
        // enum's channelName, the same value the receiver posts to for DEFAULT.
        if (isMinimumApiLevel26UC.invoke()) {
            NotificationChannel(
                /* id = */ channelType.channelName,
                /* name = */ context.resources.getString(DS.string.notification_channel_name),
                /* importance = */ importance.channelImportance.toAndroidImportance()
            ).apply {
                notificationManagerInstance.createNotificationChannel(this)
            }
        }
    }

    override fun schedule(data: SystemNotificationData, importance: NotificationImportance): notification.NotificationResult {
        // On API 31+ without exact-alarm permission, nothing is scheduled and NoNotification is
        // returned.
        return if (canScheduleExact()) {
            val requestCode = generateRequestCode()
            createPendingIntent(
                id = requestCode,
                title = data.title,
                message = data.message,
                intentUrl = data.actionUri,
                priority = importance.notificationPriority
            ).let { pendingIntent ->
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    alarmManagerInstance,
                    AlarmManager.RTC_WAKEUP,
                    data.timestamp.time,
                    pendingIntent,
                )
                // This return exits schedule itself from inside the let lambda, so the
                // if-expression's own value is only used on the NoNotification path.
                return notification.NotificationSuccess(requestCode)
            }
        } else {
            notification.NoNotification
        }
    }

    private fun canScheduleExact(): Boolean {
        // Below API 31, exact alarms need no runtime grant, so scheduling is always allowed.
        return if (isMinimumApiLevel31UC.invoke()) {
            alarmManagerInstance.canScheduleExactAlarms()
        } else {
            true
        }
    }

    /**
     * The outer intent explicitly targets the receiver, and the nested activity PendingIntent is
     * what the receiver sets as the tap action.
     */
    private fun createPendingIntent(
        id: Int,
        title: String,
        message: String,
        priority: NotificationPriority,
        intentUrl: String,
    ): PendingIntent {
        val mainIntent = Intent(context, SystemNotificationsBroadcastReceiver::class.java)
            .apply {
                putExtra(NOTIFICATION_ID_EXTRA, id)
                putExtra(TITLE_EXTRA, title)
                putExtra(MESSAGE_EXTRA, message)
                putExtra(PRIORITY_EXTRA, priority.toAndroidPriority())
                putExtra(
                    PENDING_INTENT_KEY, PendingIntent.getActivity(
                        context,
                        0,
                        Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl)).apply {
                            // CLEAR_TOP removes any activities sitting above an existing instance
                            // of the target.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        },
                        PendingIntent.FLAG_IMMUTABLE,
                    )
                )
            }

        // Using the request code as id keeps each scheduled broadcast distinct, so a new alarm
        // does not cancel an earlier one. If a code recurs, FLAG_UPDATE_CURRENT replaces the
        // extras.
        return PendingIntent.getBroadcast(
            context,
            id,
            mainIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * toInt keeps only the low 32 bits of the clock, and the sum wraps on overflow, so the result
     * can be any Int, negative ones included.
     */
    private fun generateRequestCode(): Int =
        (System.currentTimeMillis().toInt() + Random().nextInt())
}
