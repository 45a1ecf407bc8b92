/*
 * Contract for a notifications view model, exposing visibility, the item list and the expanded
 * state as streams.
 */
package com.telvivel.welvirix.app.hclocalnotifications.viewmodels

import app.notifications.alerts.NotificationItemModel
import rx.Observable

interface LocalNotificationsVM {
    fun visible(): Observable<Boolean>
    val notifications: Observable<List<NotificationItemModel>>
    fun observeExpanded(): Observable<Boolean>
}
