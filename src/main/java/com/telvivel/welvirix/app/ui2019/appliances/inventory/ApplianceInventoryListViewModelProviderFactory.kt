/*
 * Builds the appliance inventory list view model for the single appliance named by haIdentifier,
 * given at construction. The create method takes the Application from the creation extras and
 * looks up the appliance model in the repository. It wraps that model in a local-notifications
 * provider and derives a stream of refrigeration view models from it. All of these, along with the
 * injected services, go into the view model's constructor. TrackActionUC is not a constructor
 * argument; it is resolved from Koin through KoinComponent each time it is needed.
 */
package com.telvivel.welvirix.app.ui2019.appliances.inventory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModelImpl
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import app.properties.ValueProperty
import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.app.services.rest.RestClient
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.models.notifications.ApplianceLocalNotificationsProvider
import com.telvivel.welvirix.app.utils.CommunicationProxyWrapperImpl
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.RefrigerationViewModel2
import rx.Observable

@RuntimeAnnotation
class ApplianceInventoryListViewModelProviderFactory(
    private val resourceHelper: ResourceHelper,
    private val daoImpl: DaoManager,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val userSettings: DeveloperSettings,
    private val restClient: RestClient,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val actionManager: NotificationActionRouter,
    private val globalNotificationManager: NotificationRepository,
    private val haIdentifier: String,
) : ViewModelProvider.Factory, KoinComponent {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The check passes for ApplianceInventoryListViewModel and for any subclass of it. Every
        // other requested class goes to the else branch.
        if (ApplianceInventoryListViewModel::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException when the extras carry no Application, for
            // example when the factory is used without the Android view model machinery that fills
            // APPLICATION_KEY.
            val application: Application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // The lookup may return null, which is why every later use goes through safe calls. In
            // that case the view model receives null for the appliance, its analytics provider and
            // its type.
            val selectedAppliance = homeApplianceModelRepo.getApplianceModel(haIdentifier)
            // The notifications provider gets the appliance as it was at creation time, wrapped in
            // a ValueProperty.
            val localNotificationsProvider = ApplianceLocalNotificationsProvider(
                globalNotificationManager,
                resourceHelper,
                isFeatureToggleEnabledUC,
                selectedAppliance = ValueProperty(selectedAppliance)
            )

            // Refrigeration view model built from the appliance's data, or null when the appliance is absent
            val refrigerationViewModelObservable: Observable<RefrigerationViewModel2?> =
                selectedAppliance?.homeApplianceViewModelObservable?.distinctUntilChanged()?.map { refor ->
                    refor?.let {
                        // distinctUntilChanged drops an emission equal to the one before it, so
                        // repeated equal data does not rebuild the view model. Each new non-null
                        // value builds a fresh FridgeFreezerViewModelImpl, and a null value maps
                        // to null. When the appliance or its observable is absent, the elvis
                        // fallback emits one null.
                        FridgeFreezerViewModelImpl(
                            daoImpl,
                            resourceHelper,
                            application,
                            "",
                            eventBus,
                            userSettings,
                            get<TrackActionUC>(),
                            restClient,
                            actionManager,
                            refor.homePrilaBex,
                            selectedAppliance.analyticsDataProvider
                        )
                    }
                } ?: Observable.just(null)

            // The result is cast to T without a check. TrackActionUC is fetched from Koin again
            // here, separately from the fetch made for the fridge view model.
            return ApplianceInventoryListViewModel(
                application,
                selectedAppliance,
                refrigerationViewModelObservable,
                actionManager,
                daoImpl,
                resourceHelper,
                restClient,
                eventBus,
                get<TrackActionUC>(),
                selectedAppliance?.analyticsDataProvider,
                selectedAppliance?.applianceInformation?.type(),
                localNotificationsProvider,
                CommunicationProxyWrapperImpl,
            ) as T
        } else {
            // This branch is reached for any model class that does not pass the check above.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
