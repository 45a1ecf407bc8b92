/*
 * Runs the Bluetooth connect step of appliance pairing. It waits for the Bluetooth client, finds
 * the discovery result for the wanted appliance, asks the discovery manager to pair it, and calls
 * connect once the appliance's service state reaches Bluetooth pairing. Client callbacks (client
 * ready, discovery results, errors, security completion) update the shared isScanning and
 * isConnecting flags, the errorSubject holding the current error, and nextStepTrigger, which emits
 * the walkthrough step the host should show next. The view observes streams derived from that
 * state. Retry actions reset the state and re-init the client through the PairingHelper, while
 * terminal failures record a Reason, tear down Bluetooth and emit the fallback step.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmGatewayUC
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.discovery.usecases.GetHomeApplianceDiscoveryResultsUC
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.SetupInstructionsData
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases.GetAndSetBtmCertificatesUC
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingListener
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingTitled
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.ObservableUtils.anyTrue
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.hcpservice.BTSecurityCompletedResult
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.ServiceState
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import sdk.check.Api33Check
import app.eventbus2.EventPublisher
import app.toggles.FeatureToggleChecker
import app.logging2.loggerOf
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.ValueProperty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jdeferred.Promise
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * The same instance is registered with the PairingHelper as view callbacks and added to the
 * appliance as pairing listener. getFragment is a lambda, so the fragment is looked up each time a
 * permission or enable request is made.
 */
@RuntimeAnnotation
class SetupBTConnectToApplianceViewModel(
    application: Application,
    private val restClient: RestClient,
    private val resourceHelper: ResourceHelper,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val getHomeApplianceDiscoveryResultsUC: GetHomeApplianceDiscoveryResultsUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getAndSetBtmCertificatesFileUC: GetAndSetBtmCertificatesUC,
    private val isMinimumApiLevel33UC: Api33Check,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val postEventUC: EventPublisher,
    val trackingUtils: TrackingCommandBuilder,
    private val getFragment: () -> Fragment,
    override val vib: String?,
    val pseudoVib: String?,
    override val discoveryResult: HomeApplianceDiscoveryResult?,
    private val useV2BleLib: Boolean,
    private val logLevel: Int,
    private val utilsWrapper: PairingHelper,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val startBtmGatewayUC: StartBtmGatewayUC
) : BaseViewModel(application),
    PairingDiscoveryInfo<PairingSteps>,
    PairingTitled,
    PairingListener,
    BluetoothViewCallbacks {
    private val logger = loggerOf(javaClass)

    /**
     * Satisfies PairingDiscoveryInfo by handing out the injected tracking builder.
     */
    override val appInfo: TrackingCommandBuilder
        get() = trackingUtils

    /**
     * The reported serial number is pseudoVib, not vib.
     */
    override val serialNumber: String?
        get() = pseudoVib

    /**
     * Holds the URL of the loaded setup instructions, set by showInstructions. A null or empty
     * value means no instructions are loaded yet, which onBackPressed and the retry actions check.
     */
    override val titleStream: ValueProperty<String> = ValueProperty.create()

    /** Stream signalizing that we're currently scanning for the home appliance. */
    val isScanning = ValueProperty.create(false)

    /** Stream signalizing that we're currently connecting to the home appliance. */
    val isConnecting = ValueProperty.create(false)

    /** The reason why the user cannot be paired.  */
    var pairingReason: Reason? = null

    /**
     * Starts true and is set to false by every error path that tears down the Bluetooth process.
     * While it is false, startBluetoothSearch re-initializes the client instead of only restarting
     * device search on it.
     */
    var searchRequiredStream = ValueProperty.create(true)

    /**
     * Latest discovery result of the appliance being paired. It is set when pairAppliance succeeds
     * and on every valid onDiscoveryResult. terminateBtProcess prefers its identifier, and
     * btSecuritySetupCompleted reads isBtm from it and fails when it is null.
     */
    var discoveryResultForError: HomeApplianceDiscoveryResult? = null

    /**
     * showHotline sets this and connectionFailed clears it. Both then emit NO_INSTALLATION_MANUAL,
     * so this value is what tells the two cases apart on that step.
     */
    var hotlineContact: HotlineContactData? = null

    /** Whether the Bluetooth client reported that it is ready. */
    private val clientReady = ValueProperty.create(false)

    /**
     * Set to true when the instructions request starts. The promise callbacks do not reset it;
     * only clearInstructionPageLoading does. It feeds progressLoaderVisible.
     */
    private val instructionPageLoading = ValueProperty.create(false)

    /** The current pairing error, null if there is none.  */
    private val errorSubject: BehaviorSubject<Error?> = BehaviorSubject.create(null as Error?)

    /** A object to store not to show the same message twice.  */
    private var scanErrorShownOnce = false

    /** A object to store not to show the same message twice.  */
    private var connectionErrorShownOnce = false

    /**
     * Lets onBluetoothNotEnabled try the enable flow only on the first report. It is reset on a
     * RESULT_OK enable result and in pairingFailed.
     */
    private var bluetoothOffShownOnce = false

    /** if the user is retrying after public website instructions  */
    private var retryingWithInstructions = false

    /** The homeAppliance to connect with. Null if none is chosen yet.  */
    private var homeAppliance: HomeAppliance? = null

    /** How often retry was tapped after a missing BTM certificate.  */
    private var retryCount = 0

    /** Stream of actions regarding the walkthrough. */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    init {
        // Results from the shared discovery stream are handled on backgroundScheduler. A result
        // starts pairing only while scanning and not yet connecting, with no appliance chosen, and
        // only for a Bluetooth result that passes isCurrentDevice. When a passed result exists,
        // isConnecting is set true below, so this guard blocks the stream and onClientReady does
        // the connect instead.
        bindings.subscribeBindingOn(HomeApplianceDiscovery.observeResults(), { result ->
            if (isScanning.get() && !isConnecting.get() && homeAppliance == null && result.value.isBluetooth) {
                if (isCurrentDevice(result.value)) {
                    createAndConnectHomeAppliance(result.value)
                }
            }
        }, backgroundScheduler, backgroundScheduler)

        // A passed Bluetooth discovery result that is still known is connected once the client is ready
        val passedDiscoveryResult = if (discoveryResult?.isBluetooth == true) {
            getHomeApplianceDiscoveryResultsUC.getDiscoveryResults().firstOrNull { h ->
                h.identifier == discoveryResult?.identifier
            }
        } else {
            null
        }
        // Both flags are set so the loader shows the connecting text. Pairing itself waits for
        // onClientReady.
        if (passedDiscoveryResult != null) {
            isConnecting.set(true)
            isScanning.set(true)
        } else {
            // With no still-known Bluetooth result, setup instructions are loaded instead.
            showInstructions()
        }
    }

    /**
     * Copies the interface's default parameters and adds PAIRING_TYPE=BT. Every analytics call in
     * this class sends this map.
     */
    override fun toParameters(): MutableMap<String, Any> {
        val parameters =
            super<PairingDiscoveryInfo>.toParameters().toMutableMap()
        parameters["PAIRING_TYPE"] = "BT"
        return parameters
    }

    /**
     * Fail the pairing process for the reason given.
     * @param reason Why the pairing can't be continued.
     */
    private fun pairingFailed(reason: Reason) {
        // The reason is stored before the fallback step is emitted, so the next screen can read
        // pairingReason.
        pairingReason = reason
        terminateBtProcess(
        )
        // Resetting the shown-once flags lets a later attempt show these messages again.
        scanErrorShownOnce = false
        connectionErrorShownOnce = false
        bluetoothOffShownOnce = false
        nextStepTrigger.onNext(PairingSteps.BT_CONNECT_FALLBACK)
    }

    /**
     * Apply bluetooth enable result to pair process
     * @param requestCode The code the enable request was started with
     * @param resultCode The result of the enable request
     * @param data The data returned with the result
     */
    fun onBluetoothEnableResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a result for request code 420 is handled; any other code is ignored.
        // onRequestPermissionsResult checks the same code.
        if (requestCode == 420) {
            when (resultCode) {
                // RESULT_OK re-initializes the pairing utils so the client starts again with
                // Bluetooth on. Any other result, including cancel, ends pairing with
                // REASON_BT_OFF.
                Activity.RESULT_OK -> {
                    // Retry
                    utilsWrapper.initPairingUtils(
                        getApplication(),
                        useV2BleLib,
                        logLevel
                    )
                    // Cleared so that a later Bluetooth-off report prompts for enabling again.
                    bluetoothOffShownOnce = false
                }

                else ->                    // Cancel the pair process
                    pairingFailed(Reason.REASON_BT_OFF)
            }
        }
    }

    /**
     * Terminates no longer needed BT related processes
     */
    fun terminateBtProcess(
    ) {
        logger.debug("terminateBTProcess homeAppliance? $homeAppliance")
        // The listener is removed first, so this instance gets no further pairing callbacks from
        // the old appliance.
        homeAppliance?.removePairingListener(this)
        // Prefers the identifier of the latest discovery result and falls back to the one passed
        // in.
        val identifier = discoveryResultForError?.identifier
            ?: discoveryResult?.identifier
        // If the manager still holds an appliance for that identifier, nothing is shut down.
        // Otherwise the appliance is shut down, and when there is none the Elvis operator falls
        // through to destroying the Bluetooth client.
        if (!homeApplianceManager.hasAppliance(identifier)) {
            homeAppliance?.shutdown() ?: utilsWrapper.destroyBtClient()
        }
        // Clearing this lets the discovery stream subscription in init pick a result again.
        homeAppliance = null
    }

    override fun btSecuritySetupCompleted(bTSecurityCompletedResult: BTSecurityCompletedResult?) {

        // With no discovery result recorded, any security outcome ends pairing with
        // REASON_WRONG_FIRMWARE.
        if (discoveryResultForError == null) {
            pairingFailed(Reason.REASON_WRONG_FIRMWARE)
            return
        }

        // A missing isBtm counts as false, so the BTM gateway is not started.
        val useBtm = discoveryResultForError?.isBtm ?: false

        when (bTSecurityCompletedResult) {
            BTSecurityCompletedResult.SUCCESS_NETWORK_CONNECTED -> {
                // For BTM results the gateway is started before the synchronization step is
                // emitted.
                if (useBtm) {
                    // BT Security and BTM Connection established, start the BTM gateway
                    startBtmGatewayUC.start()
                }
                nextStepTrigger.onNext(PairingSteps.PAIRING_SYNCHRONIZATION)
            }

            // Security succeeded but the appliance has no network, so the flow asks for network
            // credentials.
            BTSecurityCompletedResult.SUCCESS_NETWORK_NOT_CONNECTED ->
                nextStepTrigger.onNext(PairingSteps.NETWORK_CREDENTIALS_INPUT)

            BTSecurityCompletedResult.UNDEFINED, BTSecurityCompletedResult.FAILED -> {
                // With the BTM security toggle on, the user gets a recoverable error screen; with
                // it off, pairing ends in the fallback.
                if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HCPSERVICE_BTMSECURITY)) {
                    // The order matters. resetScanningConnectionErrorStates pushes null into
                    // errorSubject, so the error must be emitted after it or it would be wiped at
                    // once. Setting the search flag to false makes the next search re-initialize
                    // the torn-down client.
                    searchRequiredStream.set(false)
                    terminateBtProcess(
                        )
                    resetScanningConnectionErrorStates(
                    )

                    // Example: FAILED maps to BT_SECURITY_FAILED, and UNDEFINED maps to
                    // BT_SECURITY_UNDEFINED.
                    val errorCode =
                        if (bTSecurityCompletedResult == BTSecurityCompletedResult.FAILED) InternalErrorCode.BT_SECURITY_FAILED else InternalErrorCode.BT_SECURITY_UNDEFINED
                    errorSubject.onNext(utilsWrapper.createInternalError(errorCode, resourceHelper))
                } else {
                    pairingFailed(Reason.REASON_WRONG_FIRMWARE)
                }
            }

            // Uses the same teardown regardless of the toggle. The resulting error offers a retry
            // that fetches certificates again (see getExplanationActionCommand).
            BTSecurityCompletedResult.NO_BTM_CERTIFICATE -> {
                searchRequiredStream.set(false)
                terminateBtProcess()
                resetScanningConnectionErrorStates()
                errorSubject.onNext(utilsWrapper.createInternalError(
                    InternalErrorCode.BT_SECURITY_NO_BTM_CERTIFICATE,
                    resourceHelper
                ))
            }

            else -> {}
        }
    }

    /**
     * Method to create the [HomeAppliance] from a given [HomeApplianceDiscoveryResult].
     * @param result The result to create the appliance with.
     */
    private fun createAndConnectHomeAppliance(
        result: HomeApplianceDiscoveryResult
    ) {
        // Only the done callback of the manager's promise is handled. A non-null appliance is
        // stored, marked connecting, registered with this listener and recorded as the current
        // result. A null appliance produces SETUP_HOME_APPLIANCE_NOT_CREATED, whose restart action
        // emits BT_CONNECT_TO_APPLIANCE.
        homeApplianceManager.pairAppliance(result)
            .done { appliance ->
                if (appliance != null) {
                    homeAppliance = appliance
                    isConnecting.set(true)
                    homeAppliance?.addPairingListener(this@SetupBTConnectToApplianceViewModel)
                    discoveryResultForError = result
                    // connect is called each time the observed service state emits
                    // BLUETOOTH_PAIRING. The subscription lives in bindings, not in the appliance
                    // teardown.
                    bindings.subscribeBindingOn(appliance.serviceState().observe(), { state ->
                        if (state == ServiceState.BLUETOOTH_PAIRING) {
                            logger.debug("createAndConnectHomeAppliance discoveryResult Id: ${result.identifier}")
                            homeAppliance?.connect()
                        }
                    }, backgroundScheduler, backgroundScheduler)
                } else {
                    // The error is emitted last, because the reset before it pushes null into
                    // errorSubject.
                    searchRequiredStream.set(false)
                    resetScanningConnectionErrorStates()
                    terminateBtProcess(
                    )
                    errorSubject.onNext(utilsWrapper.createInternalError(
                        InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED,
                        resourceHelper
                    ))
                }
            }
    }

    override fun showBTNotAvailable() {
        // Shows a short toast with a fixed English text, not a string resource.
        utilsWrapper.createToast(getApplication(), "BT not available", Toast.LENGTH_SHORT).show()
    }

    /*************************
     *
     * BT callbacks - Start
     *
     ************************/

    override fun onClientReady() {
        // This flag is one input of actionButtonEnabled.
        clientReady.set(true)

        // Check discoveryResult if Home Appliance was already found earlier
        val discovery = discoveryResult
        // Repeats the lookup from init. The passed Bluetooth result is paired only if a result
        // with the same identifier is still among the current discovery results. The passed
        // result, not the found one, is handed to createAndConnectHomeAppliance.
        discovery?.let {
            if (discovery.isBluetooth) {
                // Check if the discoveryResult is still valid
                val passedDiscoveryResult =
                    getHomeApplianceDiscoveryResultsUC.getDiscoveryResults().firstOrNull { h -> h.identifier == discovery.identifier
                    }

                passedDiscoveryResult?.let {
                    logger.debug("passed BTHomeAppliance discovery result for ${discovery.vib}")
                    createAndConnectHomeAppliance(discovery)
                }
            }
        }
    }

    override fun onDiscoveryResult(result: HomeApplianceDiscoveryResult) {
        // Parses group and brand from the result. An invalid combination ends pairing with
        // REASON_WRONG_FIRMWARE before the manager is told anything.
        val group = utilsWrapper.parseHomeApplianceGroup(result.type)
        if (!utilsWrapper.isValidCombination(group, utilsWrapper.parseBrand(result.brand))) {
            pairingFailed(Reason.REASON_WRONG_FIRMWARE)
            return
        }
        logger.debug("onDiscoveryResult result id: ${result.identifier}")

        val discovery = discoveryResult
        // When a Bluetooth result was passed in, the manager always gets that passed result as the
        // old value, and the new result is stored.
        if (discovery != null && discovery.isBluetooth) {
            homeApplianceManager.onDiscoveryResultChanged(discovery, result)
            discoveryResultForError = result
            return
        }
        // Otherwise the previously stored result, if any, is handed over as the old value. On the
        // first result nothing is forwarded; it is only stored.
        discoveryResultForError?.let {
            homeApplianceManager.onDiscoveryResultChanged(it, result)
        }
        // apply latest discoveryResult
        discoveryResultForError = result
    }

    /**
     * Every error is tracked as Setup.Bluetooth.NotFound, with ERROR_ID added only when the error
     * maps to an internal code.
     */
    override fun onError(reason: BluetoothViewCallbacks.Error, throwable: Throwable?) {
        logger.error("onError: {}", reason)
        val code = toInternalErrorCode(reason)
        trackAnalyticsActionUC.execute("Setup.Bluetooth.NotFound", toParameters().apply {
            if (code != null) {
                put("ERROR_ID", code.value)
            }
        })
        when (reason) {
            // These errors show a recoverable error screen with retry solutions. If a code is ever
            // null, it falls back to the scan timeout code. The error is emitted after the reset
            // for the same reason as in btSecuritySetupCompleted.
            BluetoothViewCallbacks.Error.SCAN_TIMEOUT,
            BluetoothViewCallbacks.Error.CONNECTION_TIMEOUT,
            BluetoothViewCallbacks.Error.GATT_ERROR,
            BluetoothViewCallbacks.Error.CONNECTION_BROKEN_DEVICE_NOT_READY,
            BluetoothViewCallbacks.Error.CONNECTION_DEVICE_LOST,
            BluetoothViewCallbacks.Error.CRITICAL_ERROR -> {
                searchRequiredStream.set(false)
                terminateBtProcess()
                resetScanningConnectionErrorStates()
                errorSubject.onNext(utilsWrapper.createInternalError(
                    code ?: InternalErrorCode.BT_CONNECT_SCAN_FAILED_TIMEOUT,
                    resourceHelper
                ))
            }

            // A communication error is tracked but otherwise leaves the state untouched.
            BluetoothViewCallbacks.Error.COMMUNICATION_ERROR -> {}

            // These errors end pairing with REASON_BT_LOST through the fallback step.
            BluetoothViewCallbacks.Error.CONNECTION_BROKEN,
            BluetoothViewCallbacks.Error.BLUETOOTH_DISABLED,
            BluetoothViewCallbacks.Error.LOCATION_DISABLED -> pairingFailed(Reason.REASON_BT_LOST)

            else -> resetScanningConnectionErrorStates()
        }
    }

    /**
     * Maps a Bluetooth error to the matching internal error code, null if there is none.
     */
    private fun toInternalErrorCode(error: BluetoothViewCallbacks.Error): InternalErrorCode? {
        // Unmapped values return null. Analytics then omit ERROR_ID, and onError uses its own
        // fallback code.
        return when (error) {
            BluetoothViewCallbacks.Error.SCAN_TIMEOUT -> InternalErrorCode.BT_CONNECT_SCAN_FAILED_TIMEOUT
            BluetoothViewCallbacks.Error.CONNECTION_TIMEOUT -> InternalErrorCode.BT_CONNECT_CONNECTION_FAILED_TIMEOUT
            BluetoothViewCallbacks.Error.GATT_ERROR -> InternalErrorCode.BT_CONNECT_GATT_ERROR
            BluetoothViewCallbacks.Error.CONNECTION_BROKEN_DEVICE_NOT_READY -> InternalErrorCode.BT_CONNECT_CONNECTION_BROKEN_DEVICE_NOT_READY
            BluetoothViewCallbacks.Error.CONNECTION_DEVICE_LOST -> InternalErrorCode.BT_CONNECT_CONNECTION_DEVICE_LOST
            BluetoothViewCallbacks.Error.CRITICAL_ERROR -> InternalErrorCode.BT_CONNECT_CRITICAL_ERROR
            BluetoothViewCallbacks.Error.COMMUNICATION_ERROR -> InternalErrorCode.BT_CONNECT_COMMUNICATION_ERROR
            BluetoothViewCallbacks.Error.CONNECTION_BROKEN -> InternalErrorCode.BT_CONNECT_CONNECTION_BROKEN
            BluetoothViewCallbacks.Error.BLUETOOTH_DISABLED -> InternalErrorCode.BT_CONNECT_BLUETOOTH_DISABLED
            BluetoothViewCallbacks.Error.LOCATION_DISABLED -> InternalErrorCode.BT_CONNECT_LOCATION_DISABLED
            else -> null
        }
    }

    override fun onLocationServiceNotEnabled() {
        // Location services being off ends pairing with REASON_LOCATION_OFF.
        pairingFailed(Reason.REASON_LOCATION_OFF)
    }

    override fun onLocationPermissionNotGranted() {
        // isNetworkAvailable picks whether the Bluetooth permissions are requested or
        // checkBluetoothFor is called on the current fragment.
        if (utilsWrapper.isNetworkAvailable()) {
            utilsWrapper.requestBluetoothPermissions(getFragment())
        } else {
            utilsWrapper.checkBluetoothFor(getFragment())
        }
    }

    override fun onBluetoothNotEnabled() {
        // Passing false keeps isScanning set, so onResume restarts device search once Bluetooth is
        // back. The process is then torn down.
        resetScanningConnectionErrorStates(false)
        terminateBtProcess()

        // First report: if isBluetoothEnabled is true, the enable dialog opens when the fragment
        // has an activity, and pairing fails with REASON_BT_OFF when it does not. If
        // isBluetoothEnabled is false, pairing fails with REASON_BT_NOT_GRANTED. Any later report
        // fails with REASON_BT_OFF.
        if (!bluetoothOffShownOnce) {
            bluetoothOffShownOnce = true
            if (utilsWrapper.isBluetoothEnabled(getApplication())) {
                // if UI not yet initialised we can only abort pairing and inform the user about the reason
                if (getFragment().activity == null) {
                    pairingFailed(Reason.REASON_BT_OFF)
                } else {
                    // Bring up enable bluetooth dialog
                    utilsWrapper.enableBluetoothFor(getFragment())
                }
            } else {
                pairingFailed(Reason.REASON_BT_NOT_GRANTED)
            }
        } else {
                pairingFailed(Reason.REASON_BT_OFF)
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Permissions are scanned from last to first. The first denied one decides the reason and
        // stops the loop. If all are granted, the pairing utils are initialized again. Example:
        // [BLUETOOTH_SCAN, BLUETOOTH_CONNECT] with grants [granted, denied] and network available
        // fails with REASON_BT_NOT_GRANTED.
        if (requestCode == 420) {
            for (i in permissions.indices.reversed()) {
                if (!(grantResults[i] == PackageManager.PERMISSION_GRANTED)) {

                    // What counts as a Bluetooth permission depends on isNetworkAvailable. When it
                    // is false, only BLUETOOTH counts; when it is true, BLUETOOTH_SCAN or
                    // BLUETOOTH_CONNECT count. Any other denied permission, such as a location
                    // one, gives REASON_LOCATION_NOT_GRANTED.
                    if (!utilsWrapper.isNetworkAvailable() && permissions[i] == Manifest.permission.BLUETOOTH ||
                        utilsWrapper.isNetworkAvailable() && permissions[i] == Manifest.permission.BLUETOOTH_SCAN ||
                        utilsWrapper.isNetworkAvailable() && permissions[i] == Manifest.permission.BLUETOOTH_CONNECT
                    ) {
                        pairingFailed(Reason.REASON_BT_NOT_GRANTED)
                    } else {
                        pairingFailed(Reason.REASON_LOCATION_NOT_GRANTED)
                    }

                    return
                }
            }
            // try again on permission granted
            utilsWrapper.initPairingUtils(getApplication(), useV2BleLib, logLevel)
        }
    }

    /*****************************
     *
     * BT callbacks - End
     *
     *****************************/

    /**
     * Method to clean the state variables when the connection process has been left.
     * @param resetScanning Flag to tell if the scanning stream should be cleared as well.
     */
    fun resetScanningConnectionErrorStates(
        resetScanning: Boolean = true,
    ) {
        // Emitting null first clears the error view model and title, and lets the action button
        // become enabled again. homeAppliance is only dropped here, not shut down, so callers that
        // need a teardown also call terminateBtProcess.
        errorSubject.onNext(null)
        isConnecting.set(false)
        if (resetScanning) {
            isScanning.set(false)
        }
        homeAppliance = null
    }

    /**
     * Method to check if the VIB of the current device matches the current discovery result.
     * @param result The discovery result to be checked against the VIB.
     * @return True if the discovery result matches, false otherwise
     */
    private fun isCurrentDevice(result: HomeApplianceDiscoveryResult): Boolean {
        // With no passed result, every result counts as the current device. A passed Bluetooth
        // result matches by identifier; any other passed result matches by vib. For example, a
        // passed Wi-Fi result with vib X accepts a Bluetooth result that also has vib X.
        val currentDiscoveryResult: HomeApplianceDiscoveryResult = discoveryResult ?: return true
        return if (currentDiscoveryResult.isBluetooth) {
            currentDiscoveryResult.identifier == result.identifier
        } else {
            currentDiscoveryResult.vib == result.vib
        }
    }

    fun clearInstructionPageLoading() {
        instructionPageLoading.set(false)
    }

    fun stopBluetoothClient() {
        // Stops only the device search; the client and the registered callbacks stay in place.
        utilsWrapper.stopDeviceSearch()
    }

    fun onResume() {
        try {
            // Device search is restarted only if scanning was in progress, and callbacks are
            // re-registered on each resume.
            if (isScanning.get()) {
                utilsWrapper.startDeviceSearch()
            }
            utilsWrapper.registerViewCallbacks(this)
        } catch (e: Exception) {
            // Any exception is taken to mean the client is not initialized; it is initialized
            // again and the callbacks are registered.
            logger.warn("onResume BluetoothClient probably not initialized, reinitialize")
            utilsWrapper.initPairingUtils(getApplication(), useV2BleLib, logLevel)
            utilsWrapper.registerViewCallbacks(this)
        }
    }

    /**
     * Dismisses the current connection error if instructions are loaded, otherwise restarts the
     * connection step.
     */
    fun onBackPressed() {
        val error = errorSubject.value
        // Example: a BT_CONNECT_GATT_ERROR shown with instructions loaded only clears the error. A
        // security error, or any error with no instructions loaded, tears down and restarts at
        // BT_CONNECT_TO_APPLIANCE.
        if (error != null && !ErrorCodeUtils.hasErrorCode(error,
                InternalErrorCode.BT_SECURITY_FAILED.value,
                InternalErrorCode.BT_SECURITY_UNDEFINED.value,
                InternalErrorCode.BT_SECURITY_NO_BTM_CERTIFICATE.value)) {
            if (!titleStream.get().isNullOrEmpty()) {
                resetScanningConnectionErrorStates()
                return
            }
        }
        terminateBtProcess()
        nextStepTrigger.onNext(PairingSteps.BT_CONNECT_TO_APPLIANCE)
    }

    /**
     * Loads the setup instructions for the current VIB.
     */
    private fun showInstructions() {
        // try to get the instructions with the VIB from the objects we may have
        val vib = discoveryResult?.vib ?: this.vib ?: pseudoVib

        // The VIB is taken from the passed discovery result, then the constructor vib, then
        // pseudoVib. With none of them, or when the request fails, the flow goes to
        // NO_INSTALLATION_MANUAL. On success the instructions URL becomes the title.
        vib?.let {
            // show loading instructions progress dialog
            instructionPageLoading.set(true)
            requestSetupInstructions(vib)
                .done { setupInstructionsData -> titleStream.set(setupInstructionsData.url) }
                .fail { connectionFailed() }
        } ?: connectionFailed()
    }

    private fun connectionFailed() {
        // hotlineContact is cleared, so the NO_INSTALLATION_MANUAL step carries no hotline data.
        hotlineContact = null
        nextStepTrigger.onNext(PairingSteps.NO_INSTALLATION_MANUAL)
    }

    /**
     * Method to request the instructions for the device for the passed VIB.
     * @param guidanceVib The VIB of the home appliance to load the setup instructions for.
     * @return A promise to be used for further processing.
     */
    private fun requestSetupInstructions(guidanceVib: String): Promise<SetupInstructionsData, Error, Float> {
        // Requests the instructions in the BT category. The result arrives through the returned
        // jdeferred promise.
        return restClient.getSetupInstructions(
            guidanceVib,
            ContentTypes.SetupInstructionCategory.BT
        )
    }

    private fun showHotline() {
        // Tracks the tap, then fills hotline data from string resources, with the middle three
        // fields null, before emitting the same step that connectionFailed uses.
        trackAnalyticsActionUC.execute("Tap.Button.Hotline", toParameters())
        hotlineContact = HotlineContactData(R.string.setup_pairing_noguide_hotline_contact_us_title,
            null,
            null,
            null,
            R.string.setup_bt_cert_fail_hotline_description)

        nextStepTrigger.onNext(PairingSteps.NO_INSTALLATION_MANUAL)
    }

    /**
     * Stream of the next pairing steps. A new subject is created once the stream is unsubscribed.
     *
     * @return The stream of the next steps.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> {
        // BehaviorSubject replays the latest step to a new subscriber. Once the subscriber
        // unsubscribes, a fresh subject replaces it, so a stale step is not replayed on the next
        // call. Steps emitted after that go only to the new subject.
        return nextStepTrigger.doOnUnsubscribe {
            nextStepTrigger = BehaviorSubject.create()
        }
    }

    /*****************************
     *
     * View-Model methods
     *
     *****************************/

    fun actionButtonEnabled(): Observable<Boolean> {
        // Enabled only when the client is ready, no error is set and no scan is running. Example:
        // ready=true, error=null, isScanning=false gives true; any scan makes it false.
        return Observable.combineLatest(
            clientReady.observe(),
            isScanning.observe(),
            errorSubject.distinctUntilChanged().map { error -> error == null }
        ) { ready, isScanning, noError ->
            ready && noError && !isScanning
        }.distinctUntilChanged()
    }

    fun progressLoaderSecondTextVisible(): Observable<Boolean> {
        // The second line shows only while scanning and not yet connecting.
        return Observable.combineLatest(isScanning.observe(), isConnecting.observe()) { isScanning, isConnecting ->
            !isConnecting && isScanning
        }
    }

    fun progressLoaderText(): Observable<Int> {
        // Connecting takes precedence over scanning, and the instructions loading text is the
        // default.
        return Observable.combineLatest(isScanning.observe(), isConnecting.observe()) { isScanning, isConnecting ->
            if (isConnecting) {
                R.string.activity_hint_connecting_to_appliance_text
            } else if (isScanning) {
                R.string.pairing_scanning_progress
            } else {
                R.string.setup_guidance_web_loading_instructions
            }
        }
    }

    fun progressLoaderVisible(): Observable<Boolean> {
        // The loader shows while instructions load or a scan runs.
        return anyTrue(instructionPageLoading.observe(), isScanning.observe())
    }

    fun getErrorSolutionViewModel(): Observable<ItemDetailsViewModel?> {
        // A new error solution model is built for each distinct error, and null for no error. Its
        // texts and actions read retryCount and retryingWithInstructions at the moment the error
        // is emitted.
        return errorSubject.distinctUntilChanged().map { error ->
            error?.let { error ->
                ErrorSolutionViewModelImpl(resourceHelper,
                    getErrorText(error),
                    getSecurityErrorButtonText(error),
                    getExplanationActionCommand(error),
                    getConnectionErrorSolutions(error),
                    getRestartButtonText(error),
                    getRestartAction(error),
                    null,
                    null,
                    true)
            }
        }
    }

    fun errorSolutionTitle(): Observable<String?> {
        // Security errors get dedicated titles formatted with the error. Every other error uses
        // its own title.
        return errorSubject.map { error ->
            error?.let { error ->
                when {
                    ErrorCodeUtils.hasErrorCode(error,
                        InternalErrorCode.BT_SECURITY_FAILED.value,
                        InternalErrorCode.BT_SECURITY_UNDEFINED.value) -> resourceHelper.formatErrorMessage(error,
                        resourceHelper.getString(R.string.setup_bt_cert_fail_title))

                    ErrorCodeUtils.hasErrorCode(error,
                        InternalErrorCode.BT_SECURITY_NO_BTM_CERTIFICATE.value) -> resourceHelper.formatErrorMessage(
                        error,
                        resourceHelper.getString(R.string.setup_bt_btm_cert_fail_title))

                    else -> error.title
                }
            }
        }.distinctUntilChanged()
    }

    /**
     * Solutions are offered only for the six scan and connection codes; every other error gets an
     * empty list.
     */
    private fun getConnectionErrorSolutions(error: Error): List<ToolButtonViewModel> {
        val solutions = mutableListOf<ToolButtonViewModel>()
        if (ErrorCodeUtils.hasErrorCode(error,
                InternalErrorCode.BT_CONNECT_SCAN_FAILED_TIMEOUT.value,
                InternalErrorCode.BT_CONNECT_CONNECTION_FAILED_TIMEOUT.value,
                InternalErrorCode.BT_CONNECT_CRITICAL_ERROR.value,
                InternalErrorCode.BT_CONNECT_GATT_ERROR.value,
                InternalErrorCode.BT_CONNECT_CONNECTION_BROKEN_DEVICE_NOT_READY.value,
                InternalErrorCode.BT_CONNECT_CONNECTION_DEVICE_LOST.value)) {
            // Restart-and-retry clears the error and starts a new search. It marks
            // retryingWithInstructions, so later errors show the stronger instructions text.
            solutions.add(TextItemImpl(StringAppValueRes(R.string.error_solution_restart_mobile_device_bluetooth),
                StringAppValueRes(R.string.setup_retry_button),
                ObservableStateSource {
                    resetScanningConnectionErrorStates()
                    startBluetoothSearch()
                    retryingWithInstructions = true
                    null
                }))
            // The text is chosen once, when the list is built, from retryingWithInstructions.
            solutions.add(TextItemImpl(
                StringAppValueRes(if (retryingWithInstructions) R.string.error_solution_restart_appliance_and_follow_instructions else R.string.error_solution_ensure_you_follow_instructions),
                StringAppValueRes(R.string.error_solution_go_to_instructions),
                ObservableStateSource {
                    resetScanningConnectionErrorStates()
                    // Instructions are loaded only if none have been loaded yet.
                    if (titleStream.get().isNullOrEmpty()) {
                        // No instructions loaded yet
                        showInstructions()
                    }
                    retryingWithInstructions = true
                    trackAnalyticsActionUC.execute("Tap.Button.Retry",
                        toParameters())
                    null
                }
            ))
            // After a retry with instructions the appliance was still not ready, so suggest another smart device
            if (retryingWithInstructions &&
                ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.BT_CONNECT_CONNECTION_BROKEN_DEVICE_NOT_READY.value) &&
                isMinimumApiLevel33UC()) {
                // Takes the first asset of the Bluetooth pairing error website and falls back to
                // the error codes website. With no URL, the item has text but neither a button
                // text nor an action.
                val errorCodeAsset =
                    getOtherAssetsUC.execute("Service.WelviRix.BluetoothPairingError.Website").firstOrNull()
                        ?: getOtherAssetsUC.execute("Service.WelviRix.ErrorCodes.Website").firstOrNull()
                val errorCodeUrl = errorCodeAsset?.data
                solutions.add(TextItemImpl(StringAppValueRes(R.string.error_solution_try_using_different_smart_device),
                    (if (errorCodeUrl !=
                        null) StringAppValueRes(R.string.error_solution_more_info) else null),
                    if (errorCodeUrl !=
                        null) {
                        ObservableStateSource {
                            resetScanningConnectionErrorStates()
                            if (titleStream.get().isNullOrEmpty()) {
                                // No instructions loaded yet
                                showInstructions()
                            }
                            // Opens the URL in the internal web view through the event bus, after
                            // clearing the error.
                            postEventUC.publish(NavigateToDirectionEvent(NavGraphDirections.navigateToInternalWebView(
                                errorCodeUrl,
                                false,
                                true,
                                true
                            )))
                            null
                        }
                    } else {
                        null
                    }))
            }
        }
        return solutions
    }

    fun startBluetoothSearch() {
        // Does nothing while a scan is already running.
        if (!isScanning.get()) {
            isScanning.set(true)

            // After an error teardown the client is gone, so it is initialized again and callbacks
            // are registered. Otherwise only device search is restarted. Each branch is tracked
            // under its own tap name.
            if (!searchRequiredStream.get()) {
                trackAnalyticsActionUC.execute("Tap.Button.RetrySearchForAppliances",
                    toParameters())

                // Start Bluetooth Client once its allowed
                utilsWrapper.initPairingUtils(getApplication(), useV2BleLib, logLevel)
                utilsWrapper.registerViewCallbacks(this)
            } else {
                trackAnalyticsActionUC.execute("Tap.Button.SearchForAppliances",
                    toParameters())
                utilsWrapper.startDeviceSearch()
            }
        }
    }

    private fun getExplanationActionCommand(error: Error): PresenceStateSource? {
        // Security failed or undefined leads to the hotline. A missing BTM certificate allows
        // three retries: with retryCount at 0, 1 and 2 it retries, and at 3 it shows the hotline.
        // getSecurityErrorButtonText uses the same limit for its label.
        return when {
            ErrorCodeUtils.hasErrorCode(error,
                InternalErrorCode.BT_SECURITY_FAILED.value,
                InternalErrorCode.BT_SECURITY_UNDEFINED.value) -> ObservableStateSource {
                showHotline()
                null
            }

            ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.BT_SECURITY_NO_BTM_CERTIFICATE.value) -> ObservableStateSource {
                if (retryCount < 3) {
                    // we retry at most 3 times
                    trackAnalyticsActionUC.execute("Tap.Button.Retry",
                        toParameters())
                    retryCount++
                    viewModelScope.launch(defaultDispatcher) {
                        // Runs on defaultDispatcher. It clears the error, loads instructions if
                        // none are loaded, fetches certificates with true, and only after that
                        // call returns re-initializes the client and registers the callbacks.
                        resetScanningConnectionErrorStates()

                        if (titleStream.get().isNullOrEmpty()) {
                            showInstructions()
                        }

                        getAndSetBtmCertificatesFileUC.execute(true)
                        utilsWrapper.initPairingUtils(
                            getApplication(),
                            useV2BleLib,
                            logLevel
                        )
                        utilsWrapper.registerViewCallbacks(this@SetupBTConnectToApplianceViewModel)
                    }
                } else {
                    showHotline()
                }
                null
            }

            else -> null
        }
    }

    private fun getErrorText(error: Error): String? {
        // Security errors have no body text; every other error shows its message with the code.
        return if (ErrorCodeUtils.hasErrorCode(error,
                InternalErrorCode.BT_SECURITY_FAILED.value,
                InternalErrorCode.BT_SECURITY_UNDEFINED.value,
                InternalErrorCode.BT_SECURITY_NO_BTM_CERTIFICATE.value)) {
            null
        } else {
            error.messageWithCode
        }
    }

    private fun getSecurityErrorButtonText(error: Error): String? {
        // The label follows the same retryCount limit as the action, so it reads as the retry
        // title below 3 retries and as the customer service link from then on.
        return when {
            ErrorCodeUtils.hasErrorCode(error,
                InternalErrorCode.BT_SECURITY_FAILED.value,
                InternalErrorCode.BT_SECURITY_UNDEFINED.value) -> resourceHelper.getString(R.string.error_solution_customer_service_link_text)

            ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.BT_SECURITY_NO_BTM_CERTIFICATE.value) -> {
                when {
                    retryCount < 3 -> resourceHelper.getString(R.string.error_solutions_retry_action_title)
                    else -> resourceHelper.getString(R.string.error_solution_customer_service_link_text)
                }
            }

            else -> null
        }
    }

    private fun getRestartAction(error: Error): PresenceStateSource? {
        // A restart action exists only when no appliance could be created.
        return when {
            ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED.value) -> ObservableStateSource {
                restartPairing()
                null
            }

            else -> null
        }
    }

    /**
     * Only tracks and emits the restart step. The teardown already happened when the error was
     * set.
     */
    private fun restartPairing() {
        trackAnalyticsActionUC.execute("Tap.Button.Restart",
            toParameters())
        // Restart
        nextStepTrigger.onNext(PairingSteps.BT_CONNECT_TO_APPLIANCE)
    }

    private fun getRestartButtonText(error: Error): String? {
        // A restart label exists only for the same code that getRestartAction handles.
        return when {
            ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED.value) -> resourceHelper.getString(
                R.string.error_solution_restart_pairing)

            else -> null
        }
    }

}
