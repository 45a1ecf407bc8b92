/*
 * Builds an ApplianceInformationViewModel for one appliance identifier from the constructor
 * helpers plus dependencies resolved through Koin. The appliance model comes from the module
 * manager lookup by identifier and may be null. That null flows into both the information provider
 * and the analytics provider argument. A request for any unrelated class ends in an exception.
 */
package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.usecases.GetHACertificatesExpirationDateUC
import com.telvivel.welvirix.app.hcpurchasedate.usecases.GetPurchaseDateUC
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.resources.DateFormatter
import kotlinx.coroutines.Dispatchers
import app.modules.manager.HomeApplianceModuleManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.toggles.FeatureToggleChecker

@Suppress("UNCHECKED_CAST")
class ApplianceInformationViewModelProviderFactory(
    private val resourceHelper: ResourceHelper,
    private val moduleManager: HomeApplianceModuleManager,
    private val haIdentifier: String,
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * Resolved lazily on first access inside create, then reused for every later create call on
     * this factory.
     */
    private val purchaseDateUseCase by inject<GetPurchaseDateUC>()

    private val configProvider by inject<DateFormatter>()

    private val repository by inject<FeatureToggleChecker>()

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (ApplianceInformationViewModel::class.java.isAssignableFrom(modelClass)) {
            // get required modules
            val homeApplianceController = moduleManager.getModuleByHaId(haIdentifier)
            // get required properties

            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])

            // get providers, generator, use cases
            val applianceModel = homeApplianceController?.getHomeApplianceModel()
            val applianceInformationProvider = ApplianceInformationProvider(resourceHelper, applianceModel)
            val trackAction = get<TrackActionUC>()
            // Null when no module matches haIdentifier or its model has no analytics provider.
            val analyticsDataProvider = homeApplianceController?.getHomeApplianceModel()?.analyticsDataProvider

            // Resolved with get on each create call, unlike the lazily injected fields above.
            val getHACertificatesExpirationDateUC = get<GetHACertificatesExpirationDateUC>()

            val applianceInformationViewModel =
                ApplianceInformationViewModel(
                    application,
                    haIdentifier,
                    applianceInformationProvider,
                    trackAction,
                    analyticsDataProvider,
                    purchaseDateUseCase,
                    getHACertificatesExpirationDateUC,
                    configProvider,
                    repository,
                    Dispatchers.IO,
                )

            // The cast holds because the isAssignableFrom check guarantees T is a supertype of
            // ApplianceInformationViewModel.
            return applianceInformationViewModel as T
        } else {
            // Reached for every class not assignable from ApplianceInformationViewModel.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
