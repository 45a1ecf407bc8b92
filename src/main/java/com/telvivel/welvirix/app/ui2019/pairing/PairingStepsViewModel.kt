/*
 * Picks the first pairing step once, at construction, and hands it out as a single-value
 * observable. With no discovery result, the vib, pseudoVib and the two flags choose between
 * demo-appliance selection, Wi-Fi preparation and the SAP connection method. With a discovery
 * result, its Bluetooth, SAP or register flag decides the step. For SAP, the SSID read permission
 * on the checker chooses between connecting and asking for location permission.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import rx.Observable

class PairingStepsViewModel
constructor(
    application: Application,
    discoveryResult: HomeApplianceDiscoveryResult?,
    vib: String?,
    pseudoVib: String?,
    skipDemoAppliances: Boolean,
    isAlreadyInPairing: Boolean,
    utilsWrapper: PairingPermissionChecker
) : BaseViewModel(application), StepState<PairingSteps>
{
    // Initial step, chosen from the discovery result and the navigation arguments
    private val steps: Observable<PairingSteps> = Observable.just(
        if (discoveryResult == null)
        {
            when
            {
                !skipDemoAppliances && vib == null && pseudoVib == null ->
                    PairingSteps.SETUP_DEMO_APPLIANCE_SELECTION
                // && binds tighter than ||, so this reads (vib and pseudoVib both null) or not
                // already pairing; e.g. vib set with isAlreadyInPairing false gives
                // BEFORE_YOU_START_WIFI.
                vib == null && pseudoVib == null || !isAlreadyInPairing -> PairingSteps.BEFORE_YOU_START_WIFI
                else -> PairingSteps.SAP_CONNECTION_METHOD
            }
        } else
        {
            // The flags are tested in order, so a result marked both Bluetooth and SAP goes to
            // BT_CONNECT_TO_APPLIANCE, and one with no flag set makes the observable emit null.
            when
            {
                discoveryResult.isBluetooth -> PairingSteps.BT_CONNECT_TO_APPLIANCE
                discoveryResult.isSap -> when
                {
                    utilsWrapper.pairingUtilsIsReadSSIDPermissionGranted(application) ->
                            PairingSteps.SAP_CONNECT_TO_HA
                    else -> PairingSteps.LOCATION_PERMISSION
                }
                discoveryResult.isRegisterFlag -> PairingSteps.PAIRING_SYNCHRONIZATION
                else -> null
            }
        }
    )

    override fun observeCurrentStep(): Observable<PairingSteps> = steps
}
