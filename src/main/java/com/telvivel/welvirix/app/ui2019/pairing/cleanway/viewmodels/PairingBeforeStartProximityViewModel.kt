/*
 * Decides which pairing step follows the pre-start proximity screen and publishes it through an Rx
 * BehaviorSubject read via observeCurrentStep. Setup instruction categories load in a coroutine
 * started at construction. A Next tap is tracked, then runs proceedToNextStep right away if
 * loading is done. If loading is not done, the tap is parked in readyState and the loader runs the
 * decision when it finishes. Both paths use a lock on readyState. The decision may also clear the
 * requirement and proximity pending flags, which other code reads.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.app.model.ContentTypes.SetupInstructionCategory
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryResultsProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import bluetooth.BluetoothStatusChecker
import app.logging2.loggerOf
import app.pairing.discovery.BluetoothPermissionCheck
import app.pairing.discovery.LocationPermissionCheck
import app.pairing.discovery.PairingParametersProvider
import app.pairing.discovery.PseudoVibProvider
import app.pairing.discovery.SetupInstructionCategoriesProvider
import rx.Observable
import rx.subjects.BehaviorSubject
import app.permissions.IsReadSsidPermissionGrantedUseCase

/**
 * ViewModel for pairing workflow.
 */

@RuntimeAnnotation
class PairingBeforeStartProximityViewModel(
    application: Application,
    getUnpairedHomeAppliancesUC: DiscoveryResultsProvider,
    getPairingTrackingContextUC: PairingParametersProvider,
    trackActionUC: TrackActionUC,
    getExternalVibUC: PseudoVibProvider,
    getPairingInstructionDataUC: SetupInstructionCategoriesProvider,
    isReadSSIDPermissionGrantedUC: IsReadSsidPermissionGrantedUseCase,
    isLocationPermissionRequiredUC: LocationPermissionCheck,
    isBluetoothPermissionRequiredUC: BluetoothPermissionCheck,
    isBluetoothOnUC: BluetoothStatusChecker,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) :
    BaseViewModel(application), StepState<PairingSteps> {
    private val unpairedHomeAppliancesUseCase = getUnpairedHomeAppliancesUC
    val pairingTrackingContextUseCase = getPairingTrackingContextUC
    private val trackActionUseCase = trackActionUC
    private val externalVibUseCase = getExternalVibUC
    private val pairingInstructionDataUseCase = getPairingInstructionDataUC
    private val readSsidPermissionGrantedUseCase = isReadSSIDPermissionGrantedUC
    private val locationPermissionRequiredUseCase = isLocationPermissionRequiredUC
    private val bluetoothPermissionRequiredUseCase = isBluetoothPermissionRequiredUC
    private val bluetoothOnUseCase = isBluetoothOnUC

    /**
     * Null or empty means no usable categories, and proceedToNextStep then falls back to
     * emitNextPairingStep.
     */
    private var setupInstructions: List<SetupInstructionCategory>? = null
    private var instructionsLoaded = false

    /**
     * A var because observeCurrentStep swaps in a new subject on unsubscribe. A BehaviorSubject
     * replays its latest step, so a step emitted before subscription still reaches the observer.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()
    /**
     * True means Next was tapped before the instructions loaded. The same object also serves as
     * the lock guarding instructionsLoaded.
     */
    private val readyState = MutableStateFlow(false)

    /**
     * Both start true, and only the setters clear them. proceedToNextStep calls the setters
     * depending on the loaded categories.
     */
    private var requirementCheckPending = true
    private var proximityCheckPending = true

    init {
        viewModelScope.launch(defaultDispatcher) {
            setupInstructions = pairingInstructionDataUseCase()
            loggerOf(this).debug("init setupInstructionsData instructionCategories:$setupInstructions")
            // Pairs with the check in onNextClicked: either the click sees instructionsLoaded and
            // proceeds itself, or the loader sees readyState true and proceeds, so an early tap is
            // not lost. Here proceedToNextStep runs on defaultDispatcher while holding the lock.
            synchronized(readyState) {
                instructionsLoaded = true
                if (readyState.value) {
                    proceedToNextStep()
                }
            }
        }
    }

    /**
     * Emits the first unmet prerequisite in a fixed order: location permission, Bluetooth
     * permission, Bluetooth on. For example, with both permissions granted and Bluetooth off, it
     * emits BLUETOOTH_TURN_ON; with all three met, it emits REQUIREMENT_CHECK.
     */
    private fun emitNextPairingStep() {
        when {
            locationPermissionRequiredUseCase() -> {
                nextStepTrigger.onNext(PairingSteps.LOCATION_PERMISSION)
            }

            bluetoothPermissionRequiredUseCase() -> {
                nextStepTrigger.onNext(PairingSteps.BLUETOOTH_PERMISSION)
            }

            bluetoothOnUseCase.isOn().not() -> {
                nextStepTrigger.onNext(PairingSteps.BLUETOOTH_TURN_ON)
            }

            else -> {
                nextStepTrigger.onNext(PairingSteps.REQUIREMENT_CHECK)
            }
        }
    }

    private fun proceedToNextStep() {
        // The branches of the when yield Unit, not null, so the elvis fallback runs only when
        // setupInstructions is null or empty.
        setupInstructions?.takeIf { it.isNotEmpty() }?.let { instructions ->
            when {
                // With a BT category, the requirement check is cleared and the prerequisite chain
                // picks the step.
                instructions.contains(SetupInstructionCategory.BT) -> {
                    //disable requirements
                    setRequirementCheckPending(false)
                    emitNextPairingStep()
                }

                else -> {
                    when {
                        // With location unavailable, both flags are cleared and the step depends
                        // on whether the target device was already discovered.
                        readSsidPermissionGrantedUseCase.isLocationAvailable(false).not() -> {
                            //disable requirements and proximity
                            setRequirementCheckPending(false)
                            setProximityCheckPending(false)
                            // Matches the first discovery result whose vib equals
                            // externalVibUseCase(). That provider is called again for each result
                            // compared.
                            val maybeDevice = unpairedHomeAppliancesUseCase
                                .getDiscoveryResults()
                                .firstOrNull { discoveredDevice ->
                                    discoveredDevice.vib == externalVibUseCase()
                                }
                            if (maybeDevice != null) {
                                nextStepTrigger.onNext(PairingSteps.REQUIREMENT_CHECK)
                            } else {
                                nextStepTrigger.onNext(PairingSteps.LOCATION_PERMISSION)
                            }
                            return
                        }

                        else -> {
                            // With location available and no BT category, REQUIREMENT_CHECK is
                            // emitted directly and both flags stay as they were.
                            nextStepTrigger.onNext(PairingSteps.REQUIREMENT_CHECK)
                        }
                    }
                }
            }
        } ?: emitNextPairingStep()
    }

    fun isRequirementCheckPending() = requirementCheckPending
    fun isProximityCheckPending() = proximityCheckPending

    /**
     * Read-only view, so observers cannot set readyState themselves.
     */
    fun getReadyFlow() = readyState.asStateFlow()

    fun onNextClicked() {
        // Tracks every tap, including one deferred until loading finishes.
        trackActionUseCase.execute("Tap.Button.Next", pairingTrackingContextUseCase())

        // Before loading completes, the tap only sets readyState, and the init coroutine later
        // calls proceedToNextStep. Afterwards, proceedToNextStep runs below on the caller's
        // thread, outside the lock.
        synchronized(readyState) {
            if (!instructionsLoaded) {
                readyState.value = true
                return
            }
        }
        proceedToNextStep()
    }

    fun setRequirementCheckPending(pending: Boolean) {
        requirementCheckPending = pending
    }

    fun setProximityCheckPending(pending: Boolean) {
        proximityCheckPending = pending
    }

    /**
     * On unsubscribe, the subject is replaced, so a later subscriber does not get the old step
     * replayed. readyState is also reset to false.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> = nextStepTrigger.doOnUnsubscribe {
        nextStepTrigger = BehaviorSubject.create()
        readyState.value = false
    }
}
