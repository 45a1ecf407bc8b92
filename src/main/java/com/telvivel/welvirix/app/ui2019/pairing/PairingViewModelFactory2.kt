/*
 * Creates the pairing instructions view model from the REST client and both identifiers held by
 * this factory, so every instance it builds shares those values.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.rest.RestClient

class PairingViewModelFactory2(
    private val restClient: RestClient,
    private val vib: String?,
    private val pseudoVib: String?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (PairingInstructionsViewModel::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException if the extras carry no application, and
            // the result is cast unchecked to the requested type.
            return PairingInstructionsViewModel(
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                restClient = restClient,
                vib = vib,
                pseudoVib = pseudoVib
            ) as T
        } else {
            throw RuntimeException("ViewModel not Found")
        }
    }
}
