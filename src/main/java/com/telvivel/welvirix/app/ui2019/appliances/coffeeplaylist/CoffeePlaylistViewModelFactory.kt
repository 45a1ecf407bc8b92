/*
 * Builds a CoffeePlaylistViewModel for the single appliance named by haIdentifier. On each create
 * call it looks up that appliance's module, wraps the appliance model in a ValueProperty for a
 * local notifications provider, and passes the model, the provider, the constructor dependencies
 * and the Application from the creation extras into the view model. The analytics use case is
 * resolved through Koin rather than passed in. Requests for any other ViewModel class throw.
 */
package com.telvivel.welvirix.app.ui2019.appliances.coffeeplaylist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.ui2019.appliances.models.notifications.ApplianceLocalNotificationsProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.toggles.FeatureToggleChecker
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.properties.ValueProperty

class CoffeePlaylistViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val actionManager: NotificationActionRouter,
    private val globalNotificationManager: NotificationRepository,
    private val moduleManager: HomeApplianceModuleManager,
    private val haIdentifier: String,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
) : ViewModelProvider.Factory,
    KoinComponent {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (CoffeePlaylistViewModel::class.java.isAssignableFrom(modelClass)) {
            // Null when no module is registered for haIdentifier; that null model is still passed
            // to both the provider and the view model instead of failing here.
            val homeApplianceModel = moduleManager.getModuleByHaId(haIdentifier)?.homeApplianceModel
            val provider = ApplianceLocalNotificationsProvider(
                    globalNotificationManager = globalNotificationManager,
                    resourceHelper = resourceHelper,
                    isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
                    selectedAppliance = ValueProperty(homeApplianceModel)
            )
            CoffeePlaylistViewModel(
                checkNotNull(extras[APPLICATION_KEY]),
                homeApplianceModel,
                resourceHelper,
                actionManager,
                provider,
                eventBus,
                get<TrackActionUC>()
            )
        } else {
            // Reached for any class not assignable to CoffeePlaylistViewModel, so the unchecked
            // cast below only applies to the successful branch.
            throw RuntimeException("ViewModel not Found")

        } as T
}
