/*
 * Works out which pairing step the screen should show after the user taps Next, and publishes it
 * through a step subject. When a serial or vib is known, construction starts a background fetch of
 * setup instruction categories, raced against a 5 second timer on the main handler. Whichever
 * finishes first marks the instructions as loaded. A Next tap made before then only shows the
 * loader, and the step is emitted once loading ends. The shared state is the loaded flag, the
 * fetched categories and the loader subject, and the step chosen depends on them.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.os.Handler
import com.telvivel.welvirix.app.CancellableTask
import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps.BLUETOOTH_PERMISSION
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps.BLUETOOTH_TURN_ON
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps.LOCATION_PERMISSION
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps.REQUIREMENT_CHECK
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.parseSetupInstructionCategories
import com.telvivel.welvirix.app.ui2019.pairing.utils.requestSetupInstructionCategories
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.logging2.loggerOf
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.concurrent.Executor

@Injectable
class PairingViewModel(
    application: Application,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: Account?,
    override val vib: String?,
    private val pseudoVib: String?,
    private val utilsWrapper: PairingChecks,
    mainHandler: Handler,
    backgroundTreadExecutor: Executor
) : BaseViewModel(application), PairingDeviceInfo<PairingSteps> {

    private var instructionsLoaded = false
    var setupInstructions : Array<String>? = null
    private var nextStepTrigger = BehaviorSubject.create<PairingSteps>()
    private val loaderVisible = BehaviorSubject.create<Boolean>(false)
    override val serialNumber: String?
        get() = pseudoVib

    /**
     * Fixed at construction, so the pseudo vib from serialNumber wins over vib whenever both are
     * set.
     */
    private val effectiveVib = serialNumber ?: vib

    var isBluetoothRequired = true

    var isLocationRequired = true

    init {
        if (effectiveVib != null) {
            // Runs the request setup off the caller's thread; without an effective vib no load
            // starts, instructionsLoaded stays false and setupInstructions stays null.
            backgroundTreadExecutor.execute(CancellableTask {
                startSetupInstructionsLoad(mainHandler)
            })
        }
    }

    /**
     * If the response comes first it cancels the timer; if the timer fires first the response
     * callback still runs later, replaces setupInstructions and may emit again while the loader is
     * visible.
     */
    private fun startSetupInstructionsLoad(mainHandler: Handler) {
        // Continues without setup instructions if they have not arrived after 5 seconds
        val runnable = Runnable {
            instructionsLoaded = true
            emitStepIfLoaderVisible()
        }
        mainHandler.postDelayed(runnable, 5000)
        requestSetupInstructionCategories(restClient, effectiveVib)
            .always { state, list, error ->
                loggerOf(this).info("init setupInstructionsData $state instructionsList:$list error:$error")
                mainHandler.removeCallbacks(runnable)
                // A null list leaves setupInstructions null, which sends emitNextStep down the
                // permission-check path.
                setupInstructions = list?.toTypedArray()
                instructionsLoaded = true
                emitStepIfLoaderVisible()
            }
    }

    private fun emitPermissionStep() {
        // Checks run in order and the first match wins, so reordering them changes which step a
        // user with several unmet conditions sees.
        when {
            utilsWrapper.hasPairingPermissions(getApplication()) ->
                nextStepTrigger.onNext(LOCATION_PERMISSION)
            utilsWrapper.isPairingReady(getApplication()) ->
                nextStepTrigger.onNext(BLUETOOTH_PERMISSION)
            // Only an explicit false selects this branch; any other result falls through to
            // REQUIREMENT_CHECK.
            utilsWrapper.isBluetoothEnabled() == false ->
                nextStepTrigger.onNext(BLUETOOTH_TURN_ON)
            else ->
                nextStepTrigger.onNext(REQUIREMENT_CHECK)
        }
    }

    /**
     * For example, categories containing BT give the permission checks; without BT and with nearby
     * devices not ready, a discovered appliance gives REQUIREMENT_CHECK, otherwise
     * LOCATION_PERMISSION; no categories at all give the permission checks.
     */
    private fun emitNextStep() {
        setupInstructions?.let {
            if (parseSetupInstructionCategories(it.toList()).contains(ContentTypes.SetupInstructionCategory.BT)) {
                isBluetoothRequired = false
                emitPermissionStep()
            } else if (!utilsWrapper.isNearbyDevicesReady(getApplication())) {
                isBluetoothRequired = false
                isLocationRequired = false
                // Matching compares the vib constructor value, not effectiveVib, ignoring case.
                val currentAppliance = homeApplianceDiscovery.getResultsForAccount(account).find { discoveryResult ->
                    vib.equals(discoveryResult.vib, ignoreCase = true)
                }
                if (currentAppliance != null) {
                    nextStepTrigger.onNext(REQUIREMENT_CHECK)
                } else {
                    nextStepTrigger.onNext(LOCATION_PERMISSION)
                }
            } else nextStepTrigger.onNext(REQUIREMENT_CHECK)
        } ?: emitPermissionStep()
    }

    private fun emitStepIfLoaderVisible() {
        // Emits only when a Next tap is waiting behind the loader, so a load that finishes before
        // any tap stays silent.
        if (loaderVisible.value) {
            emitNextStep()
        }
    }

    fun isLoaderVisible(): Boolean = loaderVisible.value

    fun observeLoaderVisible(): Observable<Boolean> {
        // Resetting to false on unsubscribe stops a later load completion from emitting a step
        // that no one is watching.
        return loaderVisible.doOnUnsubscribe {
            loaderVisible.onNext(false)
        }
    }

    fun onNextClicked() {
        trackAnalyticsActionUC.execute("Tap.Button.Next")
        // With vib set and a pending load the tap only shows the loader; the step then comes from
        // the load or timeout path.
        if (effectiveVib != null && !instructionsLoaded) {
            loaderVisible.onNext(true)
        } else {
            emitNextStep()
        }
    }

    override fun observeCurrentStep(): Observable<PairingSteps> {
        // Swapping in a fresh subject drops the last emitted step, so a later subscriber does not
        // replay it, while earlier returned observables stay bound to the old subject.
        return nextStepTrigger.doOnUnsubscribe {
            nextStepTrigger = BehaviorSubject.create()
        }
    }
}
