package com.telvivel.welvirix.app.services.broadcastreceiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.telvivel.welvirix.android.release.R

/**
 * Posts the local notification that a scheduled broadcast carries: the intent holds its
 * "Notification.Id", "title" and "message", and the "pendingIntent" opened on a tap.
 */
class AlarmManagerBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationId = intent.getStringExtra("Notification.Id") ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val message = intent.getStringExtra("message")
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(intent.getStringExtra("title"))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSmallIcon(R.drawable.android_app_filled_icon)
            .setAutoCancel(true)
            .setContentIntent(intent.getParcelableExtra<PendingIntent>("pendingIntent"))
            .build()
        // One notification per id: a later broadcast with the same id replaces the earlier one.
        manager.notify(notificationId.hashCode(), notification)
    }

    private companion object {
        const val CHANNEL_ID = "local_notification_channel"
    }
}
