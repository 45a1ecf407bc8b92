/*
 * Builds LocationOrBluetoothPermissionViewModel for ViewModelProvider, passing the Application
 * taken from the creation extras, the request type held by this factory, and six more dependencies
 * resolved from Koin.
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@RuntimeAnnotation
@StabilityInferred(parameters = 0)
class LocationOrBluetoothViewModelFactory(private val requestType: LocationOrBluetoothRequestType) :
    ViewModelProvider.Factory, KoinComponent {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Subtypes of LocationOrBluetoothPermissionViewModel also match here. checkNotNull throws
        // IllegalStateException when the extras carry no Application. Each get() resolves the type
        // its constructor parameter declares.
        if (LocationOrBluetoothPermissionViewModel::class.java.isAssignableFrom(modelClass)) {
            return LocationOrBluetoothPermissionViewModel(
                checkNotNull(extras[APPLICATION_KEY]),
                requestType,
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
                    as T
        }
        // Any other requested class ends in this exception.
        throw RuntimeException("ViewModel not Found")
    }
}
