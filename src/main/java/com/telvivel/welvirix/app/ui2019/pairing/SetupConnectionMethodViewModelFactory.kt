/*
 * Creates SetupConnectionMethodViewModel from the values given to this factory's constructor. It
 * adds the Application read from CreationExtras and a TrackActionUC resolved from Koin at creation
 * time. Requesting any class that is not assignable from that ViewModel ends in an exception.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SetupConnectionMethodViewModelFactory(
    private val restClient: RestClient,
    private val vib: String?,
    private val pseudoVib: String?,
    private val instructionCategories: Array<String>?
) : ViewModelProvider.Factory, KoinComponent {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if(SetupConnectionMethodViewModel::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException if the extras carry no application.
            val application = checkNotNull(
                extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
            )
            // Resolved through KoinComponent.get on each create call, so a missing Koin definition
            // fails here.
            val analyticsLoggingUC = get<TrackActionUC>()
            return SetupConnectionMethodViewModel(
                application,
                restClient,
                analyticsLoggingUC,
                vib,
                pseudoVib,
                instructionCategories,
                ConnectionPermissionChecksImpl()
            ) as T
        }
        // Reached for every class that is not a SetupConnectionMethodViewModel.
        throw RuntimeException("ViewModel not Found")
    }
}

/**
 * Adds no members of its own, so it uses what PairingChecks provides. A new instance goes to each
 * created ViewModel.
 */
private class ConnectionPermissionChecksImpl: PairingChecks
