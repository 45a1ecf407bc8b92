/*
 * Shows the notification by broadcasting to AlarmManagerBroadcastReceiver rather than posting it
 * here. schedule first enables that receiver component, then sends a broadcast PendingIntent. Its
 * extras carry the notification id, title, message and an activity PendingIntent that opens
 * BottomNavigationActivity from the launcher.
 */
package app.wifi.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.telvivel.welvirix.android.release.R
import app.logging2.TaggedLogger
import app.logging2.loggerForClass
import com.telvivel.welvirix.app.services.broadcastreceiver.AlarmManagerBroadcastReceiver
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.utils.ResourceHelper

/**
 * Handles Wifi Connected local notification.
 */
class WifiConnectedNotification(private val context: Context, private val resourceHelper: ResourceHelper) {

    /**
     * These values equal the literal ids written as extras in createPendingIntent, so a change to
     * either must be matched in the other.
     */
    companion object {
        const val NOTIFICATION_INTENT_ID = "Wifi.Connected.Notification.Intent"
        const val OPEN_INTENT_ID = "Wifi.Connected.Open.Intent"
    }

    private val TAG: TaggedLogger = loggerForClass(WifiConnectedNotification::class.java)

    /**
     * Cancels all notifications of the app, the Wifi Connected notification included
     */
    fun cancel() {
        TAG.debug("Going to cancel the Wifi Connected Notification.")
        val notificationManager = this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    /**
     * Schedules Wifi Connected notification
     */
    fun schedule() {
        TAG.debug("Going to schedule the Wifi Connected Notification.")
        val receiver = ComponentName(context, AlarmManagerBroadcastReceiver::class.java)
        val pm = context.packageManager

        // The receiver is enabled before sending because a broadcast to a disabled component is
        // not delivered. DONT_KILL_APP keeps the running process alive through the change.
        pm.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        // If no PendingIntent comes back, nothing is shown. Sending fires the broadcast at once,
        // with no alarm delay.
        createPendingIntent()?.send()
    }

    /**
     * Creates pending intent which will be sent to AlarmManagerBroadcastReceiver to generate the Wifi Connected notification.
     */
    private fun createPendingIntent(): PendingIntent? {
        val deliveryIntent = Intent(context, AlarmManagerBroadcastReceiver::class.java)
        deliveryIntent.putExtra("Notification.Id", "Wifi.Connected.Notification.Intent")
        deliveryIntent.putExtra("title", resourceHelper.getString(R.string.setup_wifi_connected_notification_title))
        deliveryIntent.putExtra("message", resourceHelper.getString(R.string.setup_wifi_connected_notification_message))

        val openIntent = Intent(context, BottomNavigationActivity::class.java).apply {
            putExtra("Intent.Id", "Wifi.Connected.Open.Intent")
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Without FLAG_UPDATE_CURRENT, a repeat call with request code 0 reuses any matching
        // existing activity PendingIntent and keeps its old extras.
        val openPendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_IMMUTABLE)

        deliveryIntent.putExtra("pendingIntent", openPendingIntent)

        // FLAG_UPDATE_CURRENT replaces the extras of a matching earlier broadcast PendingIntent,
        // so its title and message stay current. FLAG_IMMUTABLE stops the sender's intent from
        // being filled in or changed when it is sent.
        return PendingIntent.getBroadcast(
            context,
            0,
            deliveryIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
