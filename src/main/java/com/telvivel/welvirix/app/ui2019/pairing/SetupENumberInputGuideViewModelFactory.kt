/*
 * Builds SetupENumberInputGuideViewModel for a ViewModelProvider. vib, pseudoVib, the rest client
 * and the resource helper come from the constructor, the Application comes from CreationExtras and
 * TrackActionUC comes from Koin. A new PairingChecksImpl is created on every create call, and any
 * other requested class fails.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SetupENumberInputGuideViewModelFactory(
    private val restClient: RestClient,
    private val resourceHelper: ResourceHelper,
    private val vib: String?,
    private val pseudoVib: String?
) : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        if (SetupENumberInputGuideViewModel::class.java.isAssignableFrom(modelClass)) {
            // Throws IllegalStateException when the provider passes no Application in the extras.
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            val trackAnalyticsAction = get<TrackActionUC>()
            val utilsWrapper = PairingChecksImpl()
            return SetupENumberInputGuideViewModel(
                application,
                restClient,
                resourceHelper,
                trackAnalyticsAction,
                vib,
                pseudoVib,
                utilsWrapper
            ) as T
        }
        // Reached for any model class that is neither SetupENumberInputGuideViewModel nor a
        // subclass of it.
        throw RuntimeException("ViewModel not Found")
    }
}
