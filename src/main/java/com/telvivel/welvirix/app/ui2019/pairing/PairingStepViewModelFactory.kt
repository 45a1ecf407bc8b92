/*
 * Creates the PairingBluetoothViewModel for the ViewModelProvider. It passes along the success and
 * fail steps, the skip flag, the identifiers and the discovery result given to the factory. It
 * adds the Application from the creation extras, analytics from Koin and a fresh
 * PairingBluetoothHelper2 instance. A request for any other class throws.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class PairingStepViewModelFactory(
    private val nextStepSuccess: PairingSteps,
    private val nextStepFail: PairingSteps,
    private val enableSkip: Boolean,
    private val vib: String?,
    private val pseudoVib: String?,
    private val discoveryResult: HomeApplianceDiscoveryResult?,
) : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (PairingBluetoothViewModel::class.java.isAssignableFrom(modelClass)) {

            // Throws IllegalStateException when the extras carry no Application.
            val application: Application =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // This final class does not implement KoinScopeComponent, so analytics always resolves
            // from the Koin root scope.
            val scope = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
            val analytics: TrackActionUC = scope.get()
            // A new helper is built for each view model rather than taken from Koin.
            val bluetoothHelper = PairingBluetoothHelper2()

            // The arguments are positional, so their order must match the
            // PairingBluetoothViewModel constructor.
            return PairingBluetoothViewModel(
                application,
                analytics,
                nextStepSuccess,
                nextStepFail,
                enableSkip,
                vib,
                pseudoVib,
                discoveryResult,
                bluetoothHelper,
                AnalyticsTrackingImpl
            ) as T
        } else {
            // Reached for any class that is not PairingBluetoothViewModel or a subclass of it.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
