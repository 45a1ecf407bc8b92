/*
 * Picks the first pairing step once, at construction, from the discovery result and the start
 * options, and exposes it as a one-value observable for StepState consumers. The init block runs
 * before the steps property is set, so vib, pseudoVib and the discovery result reach the sink
 * before any step is chosen.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels

import android.app.Application
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import rx.Observable
import app.pairing.discovery.ExternalVibPseudoVibSink
import app.permissions.IsReadSsidPermissionGrantedUseCase

@Injectable
class PairingStepsViewModel(
    application: Application,
    discoveryResult: HomeApplianceDiscoveryResult?,
    vib: String?,
    pseudoVib: String?,
    skipDemoAppliances: Boolean,
    isAlreadyInPairing: Boolean,
    isReadSSIDPermissionGrantedUC: IsReadSsidPermissionGrantedUseCase,
    setExternalVibPseudoVibUC: ExternalVibPseudoVibSink,
) : BaseViewModel(application), StepState<PairingSteps> {
    init {
        setExternalVibPseudoVibUC(vib, pseudoVib, discoveryResult)
    }

    // The first pairing step depends on how the pairing flow was started.
    private val steps: Observable<PairingSteps> = Observable.just(
        when {
            // With no discovery result, demo selection is chosen only when demos are allowed and
            // neither vib nor pseudoVib is given; for example, with vib set and pseudoVib null,
            // the step is BEFORE_YOU_START_WIFI unless isAlreadyInPairing is true, which gives
            // SAP_CONNECTION_METHOD.
            discoveryResult == null -> when {
                !skipDemoAppliances && vib == null && pseudoVib == null ->
                    PairingSteps.SETUP_DEMO_APPLIANCE_SELECTION
                (vib == null && pseudoVib == null) || !isAlreadyInPairing ->
                    PairingSteps.BEFORE_YOU_START_WIFI
                else -> PairingSteps.SAP_CONNECTION_METHOD
            }
            // The flags are tested in order, so a result that is both Bluetooth and SAP goes to
            // the Bluetooth step.
            discoveryResult.isBluetooth -> PairingSteps.BT_CONNECT_TO_APPLIANCE
            discoveryResult.isSap ->
                if (isReadSSIDPermissionGrantedUC.isLocationAvailable(false)) PairingSteps.SAP_CONNECT_TO_HA
                else PairingSteps.LOCATION_PERMISSION
            discoveryResult.isRegisterFlag -> PairingSteps.PAIRING_SYNCHRONIZATION
            else -> null
        },
    )

    /**
     * Every call returns the same observable, which emits the step chosen at construction.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> = steps
}
