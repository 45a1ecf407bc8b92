/*
 * Builds PairingStepsViewModel for a ViewModelProvider, passing the navigation arguments stored in
 * the factory through unchanged and taking the Application from the creation extras. Each create
 * call makes a new PairingPermissionChecker.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

class PairingStepsViewModelFactory(
    private val discoveryResult: HomeApplianceDiscoveryResult?,
    private val vib: String?,
    private val pseudoVib: String?,
    private val skipDemoAppliances: Boolean,
    private val isAlreadyInPairing: Boolean
) :
    ViewModelProvider.Factory
{
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T
    {
        if (PairingStepsViewModel::class.java.isAssignableFrom(modelClass))
        {
            // checkNotNull throws IllegalStateException when the extras hold no Application under
            // APPLICATION_KEY.
            val application: Application =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            return PairingStepsViewModel(application, discoveryResult, vib, pseudoVib, skipDemoAppliances,
                isAlreadyInPairing,
                PairingPermissionChecker()
            ) as T
        }
        // Any other requested class throws instead of returning a view model.
        throw RuntimeException("ViewModel not Found")
    }
}
