/*
 * Exposes streams for whether the dash notifications area is visible or expanded, and which items
 * it lists.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.notifications

import app.notifications.alerts.NotificationItemModel
import rx.Observable

interface DashNotificationsSource {
    fun visible(): Observable<Boolean>
    fun expanded(): Observable<Boolean>
    fun getNotifications(): Observable<List<NotificationItemModel>>
}
