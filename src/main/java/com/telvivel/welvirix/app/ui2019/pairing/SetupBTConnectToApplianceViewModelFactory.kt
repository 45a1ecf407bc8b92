/*
 * Builds SetupBTConnectToApplianceViewModel for a ViewModelProvider. It combines values fixed when
 * the factory is constructed (REST client, resource helper, discovery manager, fragment getter,
 * identifiers, discovery result, BLE library flag, log level) with use cases resolved from Koin on
 * each create call. The Application comes from the CreationExtras supplied by the provider. Any
 * other ViewModel class is refused with an exception.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.eventbus2.EventPublisher
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmGatewayUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.discovery.usecases.GetHomeApplianceDiscoveryResultsUC
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases.GetAndSetBtmCertificatesUC
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import sdk.check.Api33Check

@Injectable
open class SetupBTConnectToApplianceViewModelFactory(
    private val restClient: RestClient,
    private val resourceHelper: ResourceHelper,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val getFragment: () -> Fragment,
    private val vib: String?,
    private val pseudoVib: String?,
    private val discoveryResult: HomeApplianceDiscoveryResult?,
    private val useV2BleLib: Boolean,
    private val logLevel: Int
) : ViewModelProvider.Factory, KoinComponent {

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // Accepts the ViewModel class itself or any subclass of it; the returned object is always
        // a SetupBTConnectToApplianceViewModel, unchecked-cast to T.
        return if (SetupBTConnectToApplianceViewModel::class.java.isAssignableFrom(modelClass)) {
            // Without the Application in the extras, this throws IllegalStateException before any
            // dependency is resolved.
            val application: Application = extras.get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY) ?: throw IllegalStateException("Required value was null.")
            // Dependencies come from the component's own scope if it has one, else from Koin's root scope
            val scope = if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope

            // Each dependency is looked up again on every create call, and a missing Koin
            // definition throws here, before the ViewModel is built.
            val trackActionUC = scope.get<TrackActionUC>()
            val getHomeApplianceDiscoveryResultsUC = scope.get<GetHomeApplianceDiscoveryResultsUC>()
            val featureToggleChecker = scope.get<FeatureToggleChecker>()
            val getAndSetBtmCertificatesUC = scope.get<GetAndSetBtmCertificatesUC>()
            val api33Check = scope.get<Api33Check>()
            val otherAssetsUC = scope.get<GetOtherAssetsUC>()
            val eventPublisher = scope.get<EventPublisher>()
            val startBtmGatewayUC = scope.get<StartBtmGatewayUC>()
            // Named arguments map the resolved objects to differently named parameters: for
            // example, the FeatureToggleChecker goes to isFeatureToggleEnabledUC and the
            // EventPublisher to postEventUC. getFragment is passed on without being called,
            // AnalyticsTrackingImpl is passed as is, and a new PairingHelper is made for each
            // ViewModel.
            SetupBTConnectToApplianceViewModel(
                application = application,
                restClient = restClient,
                resourceHelper = resourceHelper,
                homeApplianceManager = homeApplianceManager,
                trackAnalyticsActionUC = trackActionUC,
                getHomeApplianceDiscoveryResultsUC = getHomeApplianceDiscoveryResultsUC,
                isFeatureToggleEnabledUC = featureToggleChecker,
                getAndSetBtmCertificatesFileUC = getAndSetBtmCertificatesUC,
                isMinimumApiLevel33UC = api33Check,
                getOtherAssetsUC = otherAssetsUC,
                postEventUC = eventPublisher,
                trackingUtils = AnalyticsTrackingImpl,
                getFragment = getFragment,
                vib = vib,
                pseudoVib = pseudoVib,
                discoveryResult = discoveryResult,
                useV2BleLib = useV2BleLib,
                logLevel = logLevel,
                utilsWrapper = PairingHelper(),
                startBtmGatewayUC = startBtmGatewayUC
            ) as T
        } else {
            // Reached for any modelClass that is neither the pairing ViewModel nor a subclass of
            // it, so this factory can serve only that one ViewModel type.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
