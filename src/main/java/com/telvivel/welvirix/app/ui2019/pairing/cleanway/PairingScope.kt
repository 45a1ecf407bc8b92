/*
 * Holds the Koin scope shared by the pairing flow and the pairing tracking data, keeping both in a
 * view model and the data also in SavedStateHandle. The scope is created lazily on first access
 * and closed when the view model is cleared. Tracking data is restored from the handle at
 * construction and updated through saveExternals.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import app.logging2.loggerOf
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.scope.Scope
import app.demo.state.PairingTrackingData

// Keys of the pairing externals in the saved state
private const val VIB_KEY = "vib"
private const val PSEUDO_VIB_KEY = "pseudo_vib"
private const val DISCOVERY_RESULT_KEY = "discovery_result"

@RuntimeAnnotation
open class PairingScope(private val savedStateHandle: SavedStateHandle) : ViewModel(), KoinScopeComponent {

    private val scopeLazy: Lazy<Scope> = lazy {
        createScope(this).also { loggerOf(this).info("Create scope: $it") }
    }

    override val scope: Scope
        get() = scopeLazy.value

    private var externals: PairingTrackingData? = null

    init {
        // Any saved key means earlier data exists, so all three fields are read back, each
        // possibly null; an empty handle leaves externals null.
        if (savedStateHandle.keys().isNotEmpty()) {
            externals = PairingTrackingData(
                savedStateHandle[VIB_KEY],
                savedStateHandle[PSEUDO_VIB_KEY],
                savedStateHandle[DISCOVERY_RESULT_KEY]
            )
        }
        loggerOf(this).debug("PairingScope SavedState:$externals")
    }

    override fun onCleared() {
        loggerOf(this).debug("onCleared: $scope")
        // Closing the scope here releases the scope's instances together with the view model.
        closeScope()
        super.onCleared()
    }

    fun getExternals() = externals

    fun saveExternals(externals: PairingTrackingData) {
        loggerOf(this).debug("saveExternals externals: " + externals)
        // Each field goes under its own key so that init can rebuild the data from the handle.
        savedStateHandle[VIB_KEY] = externals.vib
        savedStateHandle[PSEUDO_VIB_KEY] = externals.pseudoVib
        savedStateHandle[DISCOVERY_RESULT_KEY] = externals.discoveryResult
        this.externals = externals
    }
}
