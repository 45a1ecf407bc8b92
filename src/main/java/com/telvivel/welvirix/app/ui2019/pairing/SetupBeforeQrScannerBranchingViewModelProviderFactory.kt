/*
 * Builds the PairingViewModel3 for the branching screen from the two identifiers given at
 * construction, a DiscoveryResultsProvider injected lazily from Koin, and a TrackActionUC looked
 * up when create runs. Only the CreationExtras overload of create is overridden, and it needs the
 * Application in those extras.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryResultsProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.inject

class SetupBeforeQrScannerBranchingViewModelProviderFactory(
    private val applianceVib: String?,
    private val pseudoApplianceVib: String?,
) : ViewModelProvider.Factory, KoinComponent {

    private val discoveryUseCase: DiscoveryResultsProvider by inject()

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Any class that PairingViewModel3 is not assignable to is rejected here, so the unchecked
        // cast at the end only runs for compatible types.
        if (!PairingViewModel3::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }
        // checkNotNull throws IllegalStateException when the extras carry no Application.
        val application = checkNotNull(extras[APPLICATION_KEY]) as Application
        // The class declares KoinComponent but not KoinScopeComponent, so the cast gives null and
        // TrackActionUC comes from the root scope.
        val scope = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
        val trackActionUC = scope.get<TrackActionUC>()
        // Each created view model gets its own new wrapper instance.
        val setupUtilsWrapper = SetupQrScannerBranchingViewModelUtilsWrapper()
        val viewModel =
            PairingViewModel3(
                application,
                discoveryUseCase,
                trackActionUC,
                setupUtilsWrapper,
                applianceVib,
                pseudoApplianceVib
            )

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
