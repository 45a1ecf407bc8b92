/*
 * Supplies the cook processor's notification streams to the shared provider base, which is given a
 * fresh NotificationActionUris instance. Only the operation-state error notification is produced
 * for this appliance.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cookprocessor

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

class CookProcessorNotificationsProvider(
        resourceHelper: ResourceHelper,
        viewModel: CookProcessorViewModel
) : HomeApplianceNotificationProvider2<CookProcessorViewModel>(resourceHelper, viewModel, NotificationActionUris()) {

    override fun getNotificationObservables(): List<Observable<AppNotification>> {
        return listOf(operationStateError())
    }
}
