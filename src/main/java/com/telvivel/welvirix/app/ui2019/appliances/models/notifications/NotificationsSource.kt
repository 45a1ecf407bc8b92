/*
 * Declares a source that exposes a selected appliance, as a model and as an id, through value
 * properties, plus a stream of notification lists.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.notifications

import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import app.properties.ValueProperty
import rx.Observable

interface NotificationsSource {
    val selectedAppliance: ValueProperty<ApplianceModel>
    val selectedApplianceId: ValueProperty<String>

    fun observeNotifications(): Observable<List<AppNotification>>
}
