/*
 * Builds the notifications control item from a displayed flag, an expanded flag and the
 * notification models, and returns null when not displayed.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.NotificationsItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import app.notifications.alerts.NotificationItemModel

internal object LocalNotificationViewFunction : (Boolean, Boolean, List<NotificationItemModel>) -> ControlItem? {
    override fun invoke(isDisplayed: Boolean, isExpanded: Boolean, items: List<NotificationItemModel>): ControlItem? {
        return if (isDisplayed) {
            // The expanded flag is passed through unchanged, so a hidden section ignores it.
            NotificationsItem(isExpanded, items)
        } else {
            null
        }
    }
}
