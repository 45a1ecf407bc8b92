/*
 * Keeps the current source of notification lists in a property and exposes the lists that source
 * emits. setNotifications replaces the source, and observeNotifications reads the property and
 * flattens it with switchLatest.
 */
package app.notifications2

import app.notifications.alerts.NotificationData
import app.properties.BaseProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import rx.Observable

class NotificationsStoreImpl: NotificationsStore {

    /**
     * The initial source emits a single empty list and is used until setNotifications is called.
     */
    private val notificationsProperty: BaseProperty<Observable<List<NotificationData>>> =
        ValueProperty(Observable.just(listOf()))

    override fun setNotifications(notifications: Observable<List<NotificationData>>) {
        notificationsProperty.set(notifications)
    }

    override fun observeNotifications(): Observable<List<NotificationData>> = notificationsProperty.observe()
        .switchLatest()

}
