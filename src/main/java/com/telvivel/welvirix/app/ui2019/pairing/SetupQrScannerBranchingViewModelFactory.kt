/*
 * Creates SetupQrScannerBranchingViewModel for a ViewModelProvider, passing on the EventBus and
 * RestClient this factory was built with. The Application comes from CreationExtras and the
 * analytics tracker is resolved from Koin. New UriProvider and utils wrapper objects are made for
 * each ViewModel created.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.providers.UriHelper as UriProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SetupQrScannerBranchingViewModelFactory(
    private val eventBus: EventBus,
    private val restClient: RestClient
) : ViewModelProvider.Factory, KoinComponent {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // Only SetupQrScannerBranchingViewModel or a subtype of it is accepted, and other classes
        // throw RuntimeException.
        if (!SetupQrScannerBranchingViewModel::class.java.isAssignableFrom(modelClass)) {
           throw RuntimeException("ViewModel not Found")
        }

        // checkNotNull throws IllegalStateException if the extras have no Application.
        return SetupQrScannerBranchingViewModel (
            application = checkNotNull(extras[AndroidViewModelFactory.APPLICATION_KEY]),
            eventBus = eventBus,
            restClient = restClient,
            trackAnalyticsActionUC = get<TrackActionUC>(),
            uriUtilsProvider = UriProvider(),
            utilsWrapper = SetupQrScannerBranchingViewModelUtilsWrapper(),
        ) as T
    }
}
