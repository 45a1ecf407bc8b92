/*
 * Decides how an appliance gets connected during pairing. Setup instruction categories come from
 * the constructor or, if none are given, from a REST request. They either send the flow to
 * Bluetooth setup, fall back to manual installation, or set which of SAP, WPS and LAN are offered.
 * Every chosen step is pushed into one subject that the screen reads through observeCurrentStep,
 * and the tap handlers emit a fallback step when neither vib nor serialNumber holds a value.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.sapHotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.parseSetupInstructionCategories
import com.telvivel.welvirix.app.ui2019.pairing.utils.proceedWithBluetoothSetup
import com.telvivel.welvirix.app.ui2019.pairing.utils.requestSetupInstructionCategories
import app.properties.ValueProperty
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.Observable

class SetupConnectionMethodViewModel(
    application: Application,
    restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    override val vib: String?,
    private val pseudoVib: String?,
    instructionCategories: Array<String>?,
    private val utilsWrapper: PairingChecks
) : BaseViewModel(application), PairingDeviceInfo<PairingSteps> {

    /**
     * A BehaviorSubject replays its latest value to a new subscriber, so a step emitted from init
     * before the screen subscribes still reaches it. It is a var because observeCurrentStep
     * replaces it.
     */
    private var nextStepTrigger: rx.subjects.BehaviorSubject<PairingSteps> = rx.subjects.BehaviorSubject.create()
    private val loading = MutableStateFlow(false)

    // Step to continue with once the location permission step is done
    var currentStep: PairingSteps? = null

    /**
     * The pseudoVib doubles as the serial number and serves as the second identifier when vib is
     * null or empty.
     */
    override val serialNumber: String?
        get() = pseudoVib

    val alternativeMethodsVisible = ValueProperty.create(false)
    val sapAvailable = ValueProperty.create(false)
    val wpsAvailable = ValueProperty.create(false)
    val lanAvailable = ValueProperty.create(false)

    init {
        if (instructionCategories != null) {
            applyInstructionCategories(instructionCategories.toList())
        } else {
            loading.value = true
            // The elvis operator falls back to serialNumber only when vib is null, not when it is
            // empty. A failed request leads to manual installation, and loading is reset whatever
            // the outcome.
            requestSetupInstructionCategories(restClient, vib ?: serialNumber)
                .then { result -> applyInstructionCategories(result) }
                .fail { showManualInstallation() }
                .always { _, _, _ -> loading.value = false }
        }
    }

    val hotlineContactData: HotlineContactData
        get() = sapHotlineContactData

    /**
     * Only WPS and LAN count here, not SAP. Setting wps to true and then lan to true emits true
     * once, because repeats are suppressed.
     */
    fun observeAlternativeMethodsAvailable(): Observable<Boolean> =
        Observable.combineLatest(
            wpsAvailable.observe(),
            lanAvailable.observe()
        ) { wps: Boolean, lan: Boolean -> wps || lan }.distinctUntilChanged()

    private fun applyInstructionCategories(resultSuccess: List<String>) {
        val instructionCategories = parseSetupInstructionCategories(resultSuccess)

        // Bluetooth takes precedence: categories of SAP and BT go straight to Bluetooth setup, and
        // none of the availability flags are set.
        if (instructionCategories.contains(ContentTypes.SetupInstructionCategory.BT)) {
            navigateToBtConnect()
        } else if (instructionCategories.isEmpty()) {
            showManualInstallation()
        } else {
            sapAvailable.set(instructionCategories.contains(ContentTypes.SetupInstructionCategory.SAP))
            wpsAvailable.set(instructionCategories.contains(ContentTypes.SetupInstructionCategory.WPS))
            lanAvailable.set(instructionCategories.contains(ContentTypes.SetupInstructionCategory.LAN))
        }
    }

    private fun navigateToBtConnect() {
        // Recorded before proceeding, so the Bluetooth step is known as the one to continue with
        // after a location permission step.
        currentStep = PairingSteps.BT_CONNECT_TO_APPLIANCE
        nextStepTrigger.proceedWithBluetoothSetup(utilsWrapper, getApplication())
    }

    private fun showManualInstallation() {
        nextStepTrigger.onNext(PairingSteps.NO_INSTALLATION_MANUAL)
    }

    fun observeAlternativeMethodsTitle(): Observable<StringAppValue?> =
        alternativeMethodsVisible.observe().map { visible: Boolean ->
            StringAppValueRes(
                if (visible) R.string.setup_connection_method_lan_expand_button_hide
                else R.string.setup_connection_method_lan_expand_button_show
            )
        }

    // A fresh subject is created once the current subscriber leaves
    override fun observeCurrentStep(): Observable<PairingSteps> =
        nextStepTrigger.doOnUnsubscribe { nextStepTrigger = rx.subjects.BehaviorSubject.create() }

    fun startLanPairing() {
        trackAnalyticsActionUC.execute("Tap.Button.Start.LAN")
        // Fallback only when both identifiers are null or empty; for example, an empty vib with
        // serial "X" still emits LAN_PAIRING.
        if (vib.isNullOrEmpty()) {
            if (serialNumber.isNullOrEmpty()) {
                nextStepTrigger.onNext(PairingSteps.LAN_PAIRING_FALLBACK)
                return
            }
        }
        nextStepTrigger.onNext(PairingSteps.LAN_PAIRING)
    }

    fun startSapPairing() {
        trackAnalyticsActionUC.execute("Tap.Button.Start.SAP")

        // When this check fails, the permission step is shown first, and currentStep keeps the SAP
        // step to resume with.
        var requiredPermissions = utilsWrapper.isNearbyDevicesReady(getApplication())

        if (requiredPermissions) {
            if (vib.isNullOrEmpty()) {
                if (serialNumber.isNullOrEmpty()) {
                    nextStepTrigger.onNext(PairingSteps.SAP_PAIRING_FALLBACK)
                    return
                }
            }
            nextStepTrigger.onNext(PairingSteps.SAP_PAIRING)
        } else {
            // The same rule as the ready branch: SAP_PAIRING if vib or serialNumber holds a value,
            // otherwise the fallback.
            currentStep = if (vib.isNullOrEmpty().not()) {
                PairingSteps.SAP_PAIRING
            } else {
                if (serialNumber.isNullOrEmpty().not()) PairingSteps.SAP_PAIRING else PairingSteps.SAP_PAIRING_FALLBACK
            }
            nextStepTrigger.onNext(PairingSteps.LOCATION_PERMISSION)
        }
    }

    fun startWpsPairing() {
        trackAnalyticsActionUC.execute("Tap.Button.Start.WPS")
        // Same identifier rule as LAN and SAP: the fallback step is emitted only when vib and
        // serialNumber are both null or empty.
        if (vib.isNullOrEmpty()) {
            if (serialNumber.isNullOrEmpty()) {
                nextStepTrigger.onNext(PairingSteps.WPS_PAIRING_FALLBACK)
                return
            }
        }
        nextStepTrigger.onNext(PairingSteps.WPS_PAIRING)
    }

    /**
     * Exposes a read-only view, so only this class can change the loading state.
     */
    fun observeLoading(): kotlinx.coroutines.flow.Flow<Boolean> = loading.asStateFlow()

    /**
     * Flipping this also switches the title emitted by observeAlternativeMethodsTitle between its
     * hide and show strings.
     */
    fun toggleAlternativeMethodsVisible() {
        alternativeMethodsVisible.set(!alternativeMethodsVisible.get())
    }
}
