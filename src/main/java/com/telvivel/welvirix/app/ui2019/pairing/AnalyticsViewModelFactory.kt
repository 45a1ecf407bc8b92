package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Builds the SAP guidance fallback's view model, whose only dependency besides the Application is
 * the analytics action use case from Koin.
 */
class AnalyticsViewModelFactory : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (PairingSapGuidanceViewModel::class.java.isAssignableFrom(modelClass)) {
            // The extras must carry the Application, or checkNotNull throws IllegalStateException.
            val application: Application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            return PairingSapGuidanceViewModel(application, get<TrackActionUC>()) as T
        }
        throw RuntimeException("ViewModel not Found")
    }
}
