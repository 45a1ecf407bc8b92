/*
 * Declares the view-model contract for a collapsible notification list: it takes app notifications
 * and exposes their item models, an expansion flag and visibility as streams.
 */
package com.telvivel.welvirix.app.ui2019.widgets.notifications

import com.telvivel.welvirix.app.notifications.AppNotification
import app.notifications.alerts.NotificationItemModel
import rx.Observable

@Deprecated("")
interface NotificationRecyclerViewVM {

    fun setNotifications(listOfNotifications: List<AppNotification>)

    fun isExpanded(): Observable<Boolean>

    fun getNotifications(): Observable<List<NotificationItemModel>>

    fun visible(): Observable<Boolean>
}
