/*
 * Creates the PairingSuccessViewModel for the ViewModelProvider. It combines values given to the
 * factory's constructor with the Application taken from the creation extras and with the analytics
 * use case, HaIdListener and OnboardingApplianceFilter resolved from Koin. A request for any other
 * class throws.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.usecase.json.OnboardingApplianceFilter
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import listeners.HaIdListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class BluetoothPairingViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult,
    private val pseudoVib: String?,
    private val isBluetooth: Boolean,
) : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (PairingSuccessViewModel::class.java.isAssignableFrom(modelClass)) {

            // Throws IllegalStateException when the extras carry no Application.
            val application: Application =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // This final class does not implement KoinScopeComponent, so the cast yields null and
            // dependencies come from the Koin root scope.
            val scope = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
            val analytics: TrackActionUC = scope.get()
            val groupMapper = PairingDeviceHelper()
            val listener: HaIdListener = scope.get()
            val applianceFilter: OnboardingApplianceFilter = scope.get()
            // The eighth constructor parameter keeps its default value.
            return PairingSuccessViewModel(
                application,
                analytics,
                resourceHelper,
                homeApplianceDiscoveryResult,
                pseudoVib,
                isBluetooth,
                AnalyticsTrackingImpl,
                utilsWrapper = groupMapper,
                configureAutomaticTimeSyncUC = listener,
                isOnboardingSupportedForTypeUC = applianceFilter
            ) as T
        } else {
            // Reached when the requested class is not PairingSuccessViewModel or a subclass of it.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
