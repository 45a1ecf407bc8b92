/*
 * Builds the MyGardenVMImpl view model for one haId. create fetches the appliance model, wraps it
 * in a property and builds a local-notifications provider from it. It then pulls the remaining
 * dependencies from Koin and reads the Application from the creation extras. Any other requested
 * class is rejected with an exception.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import app.properties.ReadableProperty
import app.properties.ValueProperty
import app.toggles.FeatureToggleChecker

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.models.notifications.ApplianceLocalNotificationsProvider
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodsRepository
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Factory for the [MyGardenVM] implementation.
 */
@Injectable
class MyGardenViewModelProviderFactory(
    homeApplianceModelRepo: HomeApplianceModelRepo,
    resourceHelper: ResourceHelper,
    actionManager: NotificationActionRouter,
    account: ReadableProperty<Account>,
    haId: String,
    globalNotificationManager: NotificationRepository,
    plantPodsRepository: PlantPodsRepository,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * The constructor arguments are kept as private fields so that create can use them later.
     */
    private val applianceModelRepo: HomeApplianceModelRepo = homeApplianceModelRepo
    private val resourceHelper: ResourceHelper = resourceHelper
    private val actionManager: NotificationActionRouter = actionManager
    private val account: ReadableProperty<Account> = account
    private val haId: String = haId
    private val globalNotificationManager: NotificationRepository = globalNotificationManager
    private val plantPodsRepository: PlantPodsRepository = plantPodsRepository
    private val isFeatureToggleEnabledUseCase: FeatureToggleChecker = isFeatureToggleEnabledUC

    /**
     * The appliance model is looked up each time create runs, not when the factory is built.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // This passes for MyGardenVMImpl or any subclass of it. Every other class falls to the
        // exception at the end.
        if (MyGardenVMImpl::class.java.isAssignableFrom(modelClass)) {
            // All dependencies of MyGardenVMImpl are requested here one by one
            val appliance = applianceModelRepo.getApplianceModel(haId)
            // Wraps the single appliance in a ValueProperty, the form
            // ApplianceLocalNotificationsProvider takes as selectedAppliance.
            val selectedAppliance = ValueProperty.create<com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel>(appliance)

            val localNotificationsProvider = ApplianceLocalNotificationsProvider(
                globalNotificationManager = globalNotificationManager,
                resourceHelper = resourceHelper,
                isFeatureToggleEnabledUC = isFeatureToggleEnabledUseCase,
                selectedAppliance = selectedAppliance
            )

            // Throws IllegalStateException when the extras lack the Application entry.
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])

            // The positional arguments must follow MyGardenVMImpl's constructor order. Each bare
            // get() is resolved by Koin from the expected parameter type.
            @Suppress("UNCHECKED_CAST")
            return MyGardenVMImpl(
                application,
                haId,
                get(),
                get(),
                get(),
                get(),
                get {
                    // Only this dependency is given parameters: this factory's haId and account
                    // property.
                    parametersOf(
                        haId,
                        account
                    )
                },
                localNotificationsProvider,
                resourceHelper,
                actionManager,
                plantPodsRepository,
                trackAnalyticsActionUC = get()

            ) as T
        } else {
            // Any class rejected above ends here as a RuntimeException.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
