/*
 * Turns alarm-clock trigger events from a set of view models into a sorted list of home-appliance
 * notifications and publishes that list as an observable stream. At construction, each model's
 * event stream is subscribed and delivered on the Android main thread to onEvent. onEvent keeps at
 * most one notification per configuration in a shared map. A nonzero remaining time creates or
 * replaces an entry through the nested provider, which builds the title, description and optional
 * stop action, and zero removes the entry. After every change, the map's values are re-sorted by
 * key and pushed to subscribers.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.WelviRixUris
import com.telvivel.welvirix.app.notifications.NotificationAction2
import com.telvivel.welvirix.app.notifications.NotificationActionImpl
import com.telvivel.welvirix.app.notifications.NotificationImpl
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.notifications.NotificationsSource
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.StringUtils
import rx.Observable
import rx.subjects.BehaviorSubject

@RuntimeAnnotation
class AlarmClockDataSource(alarmClockModels: List<AlarmClockViewModel>, private val existingNotifications: MutableMap<MeatLevelRangeConfig, AppNotification> = LinkedHashMap(), private val alarmClockNotificationProvider: AlarmClockNotificationProvider) : NotificationsSource {

    /**
     * Seeded with an empty list, so a new subscriber gets a value at once and later subscribers
     * get the most recent list.
     */
    private val notificationsSubject: BehaviorSubject<List<AppNotification>> = BehaviorSubject.create(ArrayList())

    init {
        alarmClockModels.forEach{
            // Events arriving through these subscriptions are handled on the main thread, so the
            // map changes they cause happen there one at a time.
            it.events.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe { event ->
                onEvent(event)
            }
        }
    }

    override fun getNotifications(): Observable<List<AppNotification>> = notificationsSubject.asObservable()

    private fun publishNotifications() {
        // Sorting by key gives subscribers an order that does not depend on when each alarm was
        // inserted, and the result is a new list rather than a view of the map.
        notificationsSubject.onNext(existingNotifications.values.sortedWith(NotificationKeyComparator<AppNotification>()).toMutableList())
    }

    fun onEvent(event: AlarmClockViewModel.AlarmClockTriggerEvent) {
        // Zero remaining time drops the alarm's entry; if it was never added, the unchanged list
        // is still republished.
        if (event.remainingTime == 0) {
            existingNotifications.remove(event.configuration)
            publishNotifications()
        } else {
            // Keying by configuration means repeated countdown events for one alarm replace its
            // notification instead of adding another.
            existingNotifications[event.configuration] = alarmClockNotificationProvider.createNotification(event)
            publishNotifications()
        }
    }


    @RuntimeAnnotation
    class AlarmClockNotificationProvider(private val resourceHelper: ResourceHelper) {

        private fun createActions(event: AlarmClockViewModel.AlarmClockTriggerEvent): List<NotificationAction2> {
            val notifications = mutableListOf<NotificationAction2>()

            // Only adjustable alarms get a stop button, whose URI sets this appliance's setting
            // named by fmfKeyValue to "0"; otherwise the action list stays empty.
            if (event.adjustability) {
                notifications.add(
                        NotificationActionImpl.createAction(
                                resourceHelper.getString(R.string.alarm_notification_stop_button),
                                WelviRixUris.setSettingsValueUri(event.configuration.applianceIdentifierValue, event.configuration.fmfKeyValue, "0"),
                                null,
                                0
                        )
                )
            }

            return notifications
        }

        private fun createDescription(event: AlarmClockViewModel.AlarmClockTriggerEvent): String? {
            return if (event.adjustability) {
                resourceHelper.getString(R.string.alarm_notification_description)
            } else {
                resourceHelper.getString(R.string.alarm_notification_without_action_description)
            }
        }

        private fun formatRemainingTime(remainingTime: Int): String {
            // For 3725 seconds this gives 1 hour, (3725 - 3600) / 60 = 2 minutes and 5 seconds, so
            // the hours label is used; 125 seconds gives 0, 2 and 5, so the shorter label is used.
            val hours: Int = remainingTime / 3600
            val minutes: Int = (remainingTime - hours * 3600) / 60
            val seconds: Int = (remainingTime - hours * 3600 - minutes * 60)

            val formattedTime: String?
            if (hours > 0) {
                formattedTime = resourceHelper.getFormattedString(R.string.oven_alarm_time_with_hours_label,
                        hours, minutes, seconds)
            } else {
                formattedTime = resourceHelper.getFormattedString(R.string.oven_alarm_time_without_hours_label,
                        minutes, seconds)
            }

            // Throws if the resource helper returned null for the chosen label.
            return formattedTime!!
        }

        private fun createTitle(event: AlarmClockViewModel.AlarmClockTriggerEvent): String {
            // The title is the configuration name followed by the formatted countdown, so it
            // changes on every event.
            return "${event.configuration.nameValue} - ${formatRemainingTime(event.remainingTime)}"
        }

        fun createNotification(event: AlarmClockViewModel.AlarmClockTriggerEvent): AppNotification {
            val applianceType: String = event.configuration.applianceTypeValue
            val notificationTitle: String = createTitle(event)
            val actions = createActions(event)

            // The id is built from the prefix and the key form of fmfKeyValue, so each setting
            // yields the same id on every update.
            return NotificationImpl.create(
                    "${NOTIFICATION_ID_PREFIX}_${StringUtils.toKey(event.configuration.fmfKeyValue)}",
                    NotificationSource.HOME_APPLIANCE,
                    applianceType,
                    event.configuration.applianceIdentifierValue,
                    notificationTitle,
                    createDescription(event),
                    NotificationLevel.INFO,
                    NotificationScope.LOCAL,
                    actions,
                    NotificationOrigin.APP,
                    null,
                    null)
        }
    }

    class NotificationKeyComparator<T>: Comparator<AppNotification> {
        override fun compare(o1: AppNotification, o2: AppNotification): Int {
            // compareValues orders keys by their natural order and places a null key before any
            // non-null one.
            return compareValues(o1.key, o2.key)
        }
    }

    companion object {
        private const val NOTIFICATION_ID_PREFIX = "notification_internal_alarm_clock"
    }

}
