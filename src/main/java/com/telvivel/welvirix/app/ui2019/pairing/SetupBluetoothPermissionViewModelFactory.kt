/*
 * Builds SetupBluetoothPermissionViewModel instances from two sources. The pairing settings given
 * to the constructor (next steps, skip and Bluetooth flags, identifiers and discovery result) are
 * passed straight through. The other dependencies are gathered when create runs: the Application
 * from the creation extras, TrackActionUC from Koin, the AnalyticsTrackingImpl object and a new
 * PairingPermissionHelper2. Asking for any other ViewModel class makes create throw.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * The constructor values are handed unchanged to every ViewModel this factory creates, and the
 * factory keeps no other state.
 */
@RuntimeAnnotation
open class SetupBluetoothPermissionViewModelFactory(
    private val permissionHandler: PermissionManager,
    private val eventBus: EventBus,
    private val nextStepSuccess: PairingSteps,
    private val nextStepFail: PairingSteps,
    private val enableSkip: Boolean,
    private val followBluetooth: Boolean,
    private val vib: String?,
    private val pseudoVib: String?,
    private val discoveryResult: HomeApplianceDiscoveryResult?
) : ViewModelProvider.Factory, KoinComponent {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // Matches when modelClass is SetupBluetoothPermissionViewModel or one of its subclasses.
        if (SetupBluetoothPermissionViewModel::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException if the extras carry no Application under
            // APPLICATION_KEY.
            val application: Application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // Uses the component's own Koin scope when a subclass implements KoinScopeComponent,
            // and Koin's root scope otherwise.
            val scope =
                (this as? KoinScopeComponent)?.scope ?: this.getKoin().scopeRegistry.rootScope
            val trackActionUC: TrackActionUC = scope.get<TrackActionUC>()
            val instance = AnalyticsTrackingImpl
            // A new helper is built for each ViewModel instead of being shared between them.
            val pairingPermissionHelper2 = PairingPermissionHelper2()
            return SetupBluetoothPermissionViewModel(
                application,
                permissionHandler,
                trackActionUC,
                instance,
                eventBus,
                nextStepSuccess,
                nextStepFail,
                enableSkip,
                followBluetooth,
                vib,
                pseudoVib,
                discoveryResult,
                pairingPermissionHelper2
            ) as T
        }
        // Reached for every modelClass that is not SetupBluetoothPermissionViewModel or a subclass
        // of it.
        throw RuntimeException("ViewModel not Found")
    }
}
