package com.telvivel.welvirix.app.services.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ForegroundLifecycleObserver
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProvider
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProviderImpl
import app.logging2.loggerOf

class NotificationPoster(
        private val context: Context,
        private val resourceHelper: ResourceHelper,
        private val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, NotificationConstants.CHANNEL_ID),
        private val androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl()
) {

    private fun buildNotification(notification: NotificationModel): Notification {
        @DrawableRes val smallIcon = getSmallIcon(notification)
        notificationBuilder
            .setContentTitle(notification.contentTitle)
            .setContentText(notification.contentText)
            .setSubText(notification.contentSubText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.contentText))
            .setPriority(Notification.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setSmallIcon(smallIcon)
            .setContentIntent(notification.contentIntent)

        // Only the app's own icon is tinted with the theme colour.
        if (smallIcon == R.drawable.android_app_filled_icon) {
            notificationBuilder.setColor(resourceHelper.getThemeColor(R.attr.primaryColor))
        }

        return notificationBuilder.build().apply {
            // 0 means no sent time was given, so the builder's default time is kept.
            if (notification.sentTime != 0L) {
                `when` = notification.sentTime
            }
        }
    }

    private fun createNotificationChannel2() {
        // Notification channels exist only on API 26 and later.
        if (!androidUtilsProvider.isApi26OrLater()) return

        loggerOf(this).debug("Going to create the channel for the notification manager.")
        val name = resourceHelper.getString(R.string.default_notification_channel_name)
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Re-creating an existing channel ID only updates its name; the importance applies on
        // first creation.
        NotificationChannel(NotificationConstants.CHANNEL_ID, name, importance).apply {
            enableLights(true)
            enableVibration(true)
            getNotificationManager().createNotificationChannel(this)
        }
    }

    private fun getNotificationManager(): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun showNotification(notification: Notification) {
        // The ID is the Notification's hashCode, not NotificationModel.notificationId.
        getNotificationManager().notify(notification.hashCode(), notification)
    }

    private fun getSmallIcon(notification: NotificationModel): Int = when (notification.smallIcon) {
        0 -> R.drawable.android_app_filled_icon
        else -> notification.smallIcon
    }

    fun postNotification(notificationModel: NotificationModel) {
        // Nothing is posted while the app is in the foreground.
        if (ForegroundLifecycleObserver.inForeground) {
            loggerOf(this).info("Abort 'postNotification' since App is in foreground!")
            return
        }

        buildNotification(notificationModel).also {
            // The channel must exist before notify; on API 26+ a notification on a missing channel
            // is not shown.
            createNotificationChannel2()
            showNotification(it)
        }
    }
}
