/*
 * Creates the SetupLocationPermissionViewModel for the ViewModelProvider. It forwards the
 * permission manager, resource helper, event bus, step routing, flags and identifiers given to the
 * factory. It adds the Application from the creation extras, analytics from Koin and a new
 * PairingPermissionHelper2. A request for any other class throws.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@RuntimeAnnotation
open class SetupLocationPermissionViewModelFactory(
    private val permissionHandler: PermissionManager,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,

    private val nextStepSuccess: PairingSteps,
    private val nextStepFail: PairingSteps,
    private val enableSkip: Boolean,
    private val followBluetooth: Boolean,
    private val vib: String?,
    private val pseudoVib: String?,
    private val discoveryResult: HomeApplianceDiscoveryResult?
) : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (SetupLocationPermissionViewModel::class.java.isAssignableFrom(modelClass)) {

            // Throws IllegalStateException when the extras carry no Application.
            val application: Application =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // The class is open, so a subclass that also implements KoinScopeComponent would have
            // analytics resolved from its own scope; otherwise the root scope is used.
            val scope = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
            val analytics: TrackActionUC = scope.get()
            // A fresh permission helper is built on each create call and is not shared between
            // view models.
            val permissionHelper = PairingPermissionHelper2()

            // The arguments are positional and interleave factory fields with resolved values, for
            // example AnalyticsTrackingImpl sits between resourceHelper and eventBus, so the order
            // must match the constructor exactly.
            return SetupLocationPermissionViewModel(
                application,
                permissionHandler,
                analytics,
                resourceHelper,
                AnalyticsTrackingImpl,
                eventBus,
                nextStepSuccess,
                nextStepFail,
                enableSkip,
                followBluetooth,
                vib,
                pseudoVib,
                discoveryResult,
                permissionHelper
            ) as T
        } else {
            // Reached for any class that is not SetupLocationPermissionViewModel or a subclass of
            // it.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
