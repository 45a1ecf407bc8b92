/*
 * Handles the broadcast fired by a scheduled alarm and turns its extras into a posted
 * notification. It reads the tap action, priority, title and text that the scheduling side packed
 * into the intent, builds an auto-cancelling notification on the default channel, and posts it
 * under the id carried in the intent. If either the context or the intent is null, it does
 * nothing.
 */
package com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.receivers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data.NotificationChannelId
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources.MESSAGE_EXTRA
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources.NOTIFICATION_ID_EXTRA
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources.PENDING_INTENT_KEY
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources.PRIORITY_EXTRA
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources.TITLE_EXTRA
import com.telvivel.welvirix.android.release.R as DS

class SystemNotificationsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            // From API 33 the typed overload is used, and older releases fall back to the
            // deprecated untyped call. Either can yield null, in which case the notification has
            // no tap action.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    PENDING_INTENT_KEY,
                    PendingIntent::class.java
                )
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra<PendingIntent>(
                    PENDING_INTENT_KEY
                )
            }

            // The channel is always DEFAULT, whatever importance was used for scheduling, and on
            // API 26+ that channel must already exist for the notification to show. Priority falls
            // back to PRIORITY_DEFAULT when the extra is absent.
            val notification = NotificationCompat.Builder(
                context,
                NotificationChannelId.DEFAULT.channelName
            ).setAutoCancel(true)
                .setPriority(intent.getIntExtra(PRIORITY_EXTRA, NotificationCompat.PRIORITY_DEFAULT))
                .setSmallIcon(DS.drawable.ic_notification)
                .setContentTitle(intent.getStringExtra(TITLE_EXTRA))
                .setContentText(intent.getStringExtra(MESSAGE_EXTRA))
                .setContentIntent(pendingIntent).build()

            // A missing id falls back to 0, and posting with an id that is still on screen
            // replaces that notification.
            NotificationManagerCompat.from(context).notify(
                intent.getIntExtra(
                    NOTIFICATION_ID_EXTRA,
                    0
                ), notification
            )
        }
    }
}
