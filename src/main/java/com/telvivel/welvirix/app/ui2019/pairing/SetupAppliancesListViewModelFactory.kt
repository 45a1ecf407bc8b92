/*
 * Builds SetupAppliancesListViewModel for a ViewModelProvider by joining values given to the
 * constructor with services fetched from Koin when the model is created. The resource helper, vib
 * strings and instruction categories are kept from construction. The Application is read from the
 * CreationExtras passed to create.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryRefresher
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryResultsProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SetupAppliancesListViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val realVib: String?,
    private val pseudoVib: String?,
    private val instructionCategories: Array<String>?
) : ViewModelProvider.Factory, KoinComponent {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // Only SetupAppliancesListViewModel or a subtype of it passes this check, and any other
        // requested class throws RuntimeException.
        if (!SetupAppliancesListViewModel::class.java.isAssignableFrom(modelClass)) {
           throw RuntimeException("ViewModel not Found")
        }
        // checkNotNull throws IllegalStateException when the extras lack the Application key. The
        // tracker and both discovery use cases are resolved from Koin on every call. realVib is
        // passed on as the vib argument.
        return SetupAppliancesListViewModel (
            application = checkNotNull(extras[AndroidViewModelFactory.APPLICATION_KEY]),
            resourceHelper = resourceHelper,
            trackAnalyticsActionUC = get<TrackActionUC>(),
            getUnpairedHomeApplianceDiscoveryResultsUC = get<DiscoveryResultsProvider>(),
            restartHomeApplianceDiscoveryUC = get<DiscoveryRefresher>(),
            vib = realVib,
            pseudoVib = pseudoVib,
            instructionCategories = instructionCategories,
            utilsWrapper = PairingDeviceHelper(),
        ) as T
    }
}
