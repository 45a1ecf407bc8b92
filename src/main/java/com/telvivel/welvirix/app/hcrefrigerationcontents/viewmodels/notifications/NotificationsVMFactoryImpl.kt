/*
 * Builds a LocalNotificationsVM through Koin for one home appliance. The caller's extra
 * notification use cases come after the appliance's own refrigeration use case. That use case is
 * added only when the repository's model for the id holds a FridgeFreezerViewModel.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications

import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUCWrapper
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters.RefrigerationNotificationAdapter
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NotificationsVMFactoryImpl(
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val resourceHelper: ResourceHelper
) : NotificationsVMFactory, KoinComponent {
    override fun createNotificationsVM(
        additionalGetNotificationsUseCases: List<GetNotificationsUC>,
        haType: String?,
        haId: String
    ): LocalNotificationsVM {
        return get<LocalNotificationsVM> {
            // The appliance's own wrapper goes first. When the id has no fridge/freezer model,
            // listOfNotNull drops the null and only the extra use cases remain.
            val useCaseWrappers = listOfNotNull(haId.wrapperFor) + additionalGetNotificationsUseCases
            // Koin hands these parameters to the LocalNotificationsVM definition, so their order
            // matters.
            org.koin.core.parameter.parametersOf(useCaseWrappers, NotificationSource.HOME_APPLIANCE, haType, haId)
        }
    }

    // Only fridge/freezer appliances contribute their own notifications use case.
    private val String.wrapperFor: GetNotificationsUCWrapper?
        get() {
            // Yields null when the repository has no model for this id, or when its view model is
            // another type.
            return (homeApplianceModelRepo.getApplianceModel(this)?.homeApplianceViewModel as? FridgeFreezerViewModel)
                ?.let { viewModel -> RefrigerationNotificationAdapter(resourceHelper, viewModel, true) }
                ?.let { adapter -> GetNotificationsUCWrapper(adapter) }
        }
}
