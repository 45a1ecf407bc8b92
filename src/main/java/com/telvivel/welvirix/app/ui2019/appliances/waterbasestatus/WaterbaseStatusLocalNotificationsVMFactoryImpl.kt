/*
 * Gets the local notifications view model for a water base screen from Koin, supplying fixed
 * parameters plus the appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.notifications.NotificationSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class WaterbaseStatusLocalNotificationsVMFactoryImpl : WaterbaseStatusViewModelFactory, KoinComponent {

    /**
     * The parameters go in this order: an empty list, the home appliance source, a fixed label,
     * then haId.
     */
    override fun createViewModel(haId: String) =
        get<LocalNotificationsVM> {
            parametersOf(
                emptyList<Any>(),
                NotificationSource.HOME_APPLIANCE,
                "Waterbase",
                haId
            )
        }
}
