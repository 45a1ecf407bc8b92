/*
 * Builds ApplianceEasyViewModel for a single appliance identifier and assembles its collaborators.
 * It looks up the appliance module by that identifier, wraps any module it finds in an
 * EasyStartViewModel, and hands that same instance to the view model and, as an extra data source,
 * to a local notification provider tied to the module's appliance model. TrackActionUC is fetched
 * from Koin on each create call, once for the easy-start model and once for the view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.easy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EasyStartViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.notifications.ApplianceLocalNotificationsProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.toggles.FeatureToggleChecker
import app.modules.manager.HomeApplianceModuleManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.properties.ValueProperty
import app.devsettings.DeveloperSettings

class ApplianceEasyViewModelFactory(
    private val daoImpl: DaoManager,
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    private val actionManager: NotificationActionRouter,
    private val globalNotificationManager: NotificationRepository,
    private val haIdentifier: String,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Accepts ApplianceEasyViewModel or any subclass of it; every other class falls through to
        // the RuntimeException.
        if (ApplianceEasyViewModel::class.java.isAssignableFrom(modelClass)) {
            // The Application is taken from the creation extras; checkNotNull throws
            // IllegalStateException when it is missing.
            val context =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            val module = moduleManager.getModuleByHaId(haIdentifier)

            // With no module for the identifier, no EasyStartViewModel is made, the provider gets
            // an empty source list and a null appliance, and the view model falls back to its
            // constant streams.
            val easyStartViewModel = module?.let {
                EasyStartViewModel(
                    daoImpl, resourceHelper, userSettings, context, restClient, get<TrackActionUC>(),
                    it
                )
            }
            val easyStartService = easyStartViewModel?.let { listOf(it) } ?: emptyList()
            // create a local appliance notification provider
            val notificationProvider = ApplianceLocalNotificationsProvider(
                globalNotificationManager, resourceHelper,
                isFeatureToggleEnabledUC,
                additionalDataSources = easyStartService,
                selectedAppliance = ValueProperty(module?.homeApplianceModel)
            )

            return ApplianceEasyViewModel(
                context, module?.homeApplianceModel, easyStartViewModel,
                actionManager, resourceHelper, notificationProvider, get<TrackActionUC>()
            ) as T
        }
        throw RuntimeException("ViewModel not Found")
    }
}
