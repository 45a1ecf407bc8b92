package notifications.source

import app.notifications.alerts.NotificationData
import rx.e_2

/**
 * Pairs publishing a notification list with reading it back, both wrapped in e_2.
 */
interface NotificationSource2 {

    fun publish(notifications: e_2<List<NotificationData>>)

    fun getNotifications(): e_2<List<NotificationData>>

}
