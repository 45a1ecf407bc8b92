/*
 * Runs the checks that must pass before pairing setup can go on: it starts BLE scanning, confirms
 * a Wi-Fi connection with internet whose SSID is not "WelviRix", reaches the backend, fetches BTM
 * certificates, loads instruction categories and waits a short final delay. Each check is a
 * factory in deferredCreators that returns a jdeferred Deferred, settled from a network callback,
 * a background executor, a coroutine or a main-handler timeout. Wi-Fi and backend failures push a
 * failure text into progressLabel. title and bottomButtons combine progressLabel with lastError
 * into the heading and an error panel offering Wi-Fi settings and retry. finishStep then picks the
 * next pairing step from vib, pseudoVib, unpaired discovery results and instructionCategories,
 * which checkInstructions may fill.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import app.presence.PresenceStateSource
import app.presence.ObservableStateSource
import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Handler
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryResultsProvider
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryRefresher
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.errors.ErrorDomain
import com.telvivel.welvirix.app.services.errors.CloudErrorCode
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases.GetAndSetBtmCertificatesUC
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildWifiErrorSolutions
import com.telvivel.welvirix.app.ui2019.pairing.utils.requestSetupInstructionCategories
import com.telvivel.welvirix.app.ui2019.pairing.utils.onQrScannerBranching
import com.telvivel.welvirix.app.ui2019.pairing.utils.onDiscoveryResult
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import com.telvivel.welvirix.app.utils.extensions.resolveIfPending
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.toggles.FeatureToggleChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging2.loggerForClass
import org.jdeferred.Deferred
import org.jdeferred.Promise.State.REJECTED
import org.jdeferred.impl.DeferredObject
import rx.Observable
import java.util.concurrent.Executor

/**
 * View model to handle the setup requirements check.
 * Validates different conditions needed to proceed with the setup process.
 * E.g. reachability of the HCA backend; a connection to the Wi-Fi being used, etc.
 */
class SetupRequirementCheckViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val connectivityManager: ConnectivityManager,
    private val wifiManager: WifiManager,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val getUnpairedHomeApplianceDiscoveryResultsUC: DiscoveryResultsProvider,
    private val restartHomeApplianceDiscoveryUC: DiscoveryRefresher,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getAndSetBtmCertificatesUC: GetAndSetBtmCertificatesUC,
    override val vib: String?,
    private val pseudoVib: String?,
    /**
     * The categories for the instructions. They might be received already from discovery or QR code.
     */
    var instructionCategories: Array<String>?,
    private val useV2BleLib: Boolean,
    private val logLevel: Int,
    private val utilsWrapper: PairingPlatformHelper,
    private val trackingUtils: TrackingCommandBuilder,
    private val mainHandler: Handler,
    private val backgroundTreadExecutor: Executor,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    override val discoveryResult: HomeApplianceDiscoveryResult? = null
) : BasePairingStepViewModel(application) {

    /**
     * The unpaired discovery result matching the vib, if one was found.
     */
    var selectedAppliance: HomeApplianceDiscoveryResult? = null

    /**
     * The serial number is pseudoVib. finishStep and checkInstructions read it through this
     * getter, and checkInstructions prefers it over vib.
     */
    override val serialNumber: String?
        get() = pseudoVib
    /**
     * Emits a single true and completes; this step reports no running state to wait for.
     */
    override fun observeNotRunning(): Observable<Boolean> =
        Observable.just(true)

    private val logger = loggerForClass(SetupRequirementCheckViewModel::class.java)

    /**
     * Resolved once at construction and inserted into the Wi-Fi failure text whenever that check
     * rejects.
     */
    private val smartphoneLabel = resourceHelper.getString(R.string.mobile_enddevice_type_smartphone)

    /**
     * Each entry is a lambda rather than a Deferred, so every invocation gets a new pending
     * DeferredObject with its own timeout and callbacks. A Deferred that has already settled
     * cannot be settled again.
     */
    override var deferredCreators: MutableList<() -> Deferred<Boolean, Error, Unit>> = mutableListOf(
        { initBtmClient() },
        { checkWifiConnection() },
        { checkHcaAvailable() },
        { checkBtmCertificates() },
        { checkInstructions() },
        { delayedSuccess() }
    )

    /**
     * The title to be displayed, built from the progress text and the current error.
     */
    override val title: Observable<String?>
        get() {
            val titleObservable = progressLabel
            val errorObservable = lastError

            // combineLatest emits only after both progressLabel and lastError have emitted. A null
            // error maps to a null title, so no error title shows while there is no error.
            return Observable
                .combineLatest(
                    titleObservable, errorObservable
                ) { title, error ->
                    error?.run {
                        when {
                            // For the no-internet error, the title comes from the error code alone
                            // and the progress text is ignored.
                            ErrorCodeUtils.hasErrorCode(this, InternalErrorCode.NOT_CONNECTED_TO_INTERNET.value) -> {
                                resourceHelper.getErrorTitle(this.errorCode)
                            }
                            // With no progress text, the error's own title is used. Otherwise the
                            // error is formatted together with the progress text, for example the
                            // Wi-Fi or backend failure label.
                            title == null -> this.title
                            else -> resourceHelper.formatErrorMessage(this, title)
                        }
                    }
                }.distinctUntilChanged()
        }

    /**
     * A serial number is important to be able to fetch the predefined instructions.
     * Without vib, serial number and unpaired appliances the QR scanner branching is shown.
     */
    override fun finishStep() {
        // The QR scanner branching is a shortcut only when the appliance cannot be identified at
        // all: no vib, no pseudoVib and no unpaired discovery results.
        if (vib == null && serialNumber == null
            && getUnpairedHomeApplianceDiscoveryResultsUC.getDiscoveryResults().isEmpty()
        ) {
            // If neither condition below holds, the code falls through to the
            // instructionCategories branch even without an identity.
            if (utilsWrapper.hasPairingPermissions(getApplication())) {
                nextStepTrigger.onNext(PairingSteps.BEFORE_QR_SCANNER_BRANCHING)
                return
            } else if (utilsWrapper.isPairingReady(getApplication()) ||
                utilsWrapper.isBluetoothEnabled() == false
            ) {
                // isBluetoothEnabled() is compared with false, so a null result does not count as
                // Bluetooth being off.
                nextStepTrigger.onNext(PairingSteps.BEFORE_QR_SCANNER_BRANCHING)
                return
            }
        }

        // Categories are either passed in or loaded by checkInstructions. With none, the step
        // continues to the appliances list.
        instructionCategories?.let { categories ->
            val discoveryResult = getUnpairedHomeApplianceDiscoveryResultsUC
                .getDiscoveryResults()
                .find { vib.equals(it.getVib(), ignoreCase = true) }

            // The vib match ignores case. If vib is null, String?.equals matches only a result
            // whose getVib() is also null.
            if (discoveryResult != null) {
                selectedAppliance = discoveryResult
                nextStepTrigger.onDiscoveryResult(discoveryResult, utilsWrapper, getApplication())
            } else {
                // No unpaired appliance with this vib was discovered. The QR branching receives
                // the known identifiers and the categories instead.
                nextStepTrigger.onQrScannerBranching(
                    vib,
                    serialNumber,
                    categories,
                    utilsWrapper,
                    getApplication()
                )
            }
        } ?: nextStepTrigger.onNext(PairingSteps.APPLIANCES_LIST)
    }

    /**
     * Tracking data for this step comes from the injected TrackingCommandBuilder.
     */
    override val appInfo
        get() = trackingUtils

    /**
     * distinctUntilChanged stops an identical error from rebuilding the panel. A null error maps
     * to null, which removes the buttons.
     */
    override val bottomButtons: Observable<ItemDetailsViewModel?> get() {
        return lastError
            .distinctUntilChanged()
            .map<ItemDetailsViewModel?> { error ->
                error?.run {
                    // The panel combines the resolved explanation, Wi-Fi solutions built for this
                    // error and a retry button that restarts the step.
                    ErrorSolutionViewModelImpl(
                        resourceHelper,
                        resolveErrorMessage(this),
                        null,
                        null,
                        buildWifiErrorSolutions(this, createWifiSettingsAction()),
                        getRetryButtonText(),
                        createRetryAction(),
                        null,
                        null,
                        false
                    )
                }
            }
    }

    /**
     * Explanation text for the error; none for the connectivity errors.
     */
    private fun resolveErrorMessage(error: Error?): String? {
        // Order matters because the first matching branch wins. Example: NOT_CONNECTED_TO_INTERNET
        // skips the first two branches, fails the negated third and yields null, so no explanation
        // text appears.
        return when {
            ErrorCodeUtils.hasErrorCode(
                error,
                CloudErrorCode.ICORE_UNEXPECTED_ERROR.value,
                CloudErrorCode.BACKEND_NOT_AVAILABLE.value,
                CloudErrorCode.TOO_MANY_APPLIANCES.value
            ) -> resourceHelper.getString(R.string.error_explanation_server_communication)
            // For the "WelviRix" network error, the error's title is reused as the explanation.
            ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_REQUIREMENT_CHECK_HELPER_NETWORK_CONNECTED.value) ->
                error?.title
            !ErrorCodeUtils.hasErrorCode(
                error,
                InternalErrorCode.NOT_CONNECTED_TO_INTERNET.value,
                InternalErrorCode.SETUP_NOT_CONNECTED_TO_HOME_WIFI.value
            ) -> error?.messageWithCode
            else -> null
        }
    }

    override fun performStepAction() {
        // The BT client started by initBtmClient is destroyed before the step is triggered again,
        // so a fresh scan starts with the next check run.
        utilsWrapper.destroyBTClient()
        nextStepTrigger.onNext(PairingSteps.REQUIREMENT_CHECK)
    }

    override fun startStepProcess() {
        // Discovery is refreshed before the base step processing starts, so finishStep can later
        // see newly found unpaired appliances.
        restartHomeApplianceDiscoveryUC.refresh()
        super.startStepProcess()
    }

    private fun checkHcaAvailable(): Deferred<Boolean, Error, Unit> {
        return DeferredObject<Boolean, Error, Unit>().apply {
            // The server check starts on the background executor. The timeout and result handling
            // run as callbacks.
            backgroundTreadExecutor.execute(
                Runnable {
                    val timeout = Runnable {
                        // The error code passed here is the cloud BACKEND_NOT_AVAILABLE value
                        // minus the HCA domain value times 1000.
                        rejectIfPending(
                            utilsWrapper.createDomainError(
                                CloudErrorCode.BACKEND_NOT_AVAILABLE.value - ErrorDomain.HCA_DOMAIN.value * 1000,
                                null,
                                resourceHelper
                            )
                        )
                    }
                    // If the server has not answered within 10 seconds, this runnable rejects the
                    // check with the backend-not-available error.
                    mainHandler.postDelayed(timeout, 10000L)
                    restClient.checkServerConnection()
                        .then { _ ->
                            val cta = trackingUtils.getActionSuccessTrackingDataPair("Check.ServerConnection")
                            trackAnalyticsActionUC.execute(cta.first, cta.second)
                            // The timeout is removed before settling, so it cannot fire later for
                            // a check that already succeeded.
                            mainHandler.removeCallbacks(timeout)
                            resolveIfPending(true)
                        }
                        .fail { error ->
                            val cta = trackingUtils.getActionSuccessTrackingDataPair(
                                "Check.ServerConnection",
                                error.errorCode
                            )
                            // The failure is tracked under the same action name as success, with
                            // the error code added.
                            trackAnalyticsActionUC.execute(cta.first, cta.second)
                            mainHandler.removeCallbacks(timeout)
                            rejectIfPending(error)
                        }
                }
            )

            // jdeferred runs always on success and on failure, and also when the Deferred already
            // settled before registration. Only a rejection changes the visible progress text.
            this.always { state, _, error ->
                when (state) {
                    REJECTED -> {
                        logger.error("checkHCAAvailablePromise failed ; $error")
                        progressLabel.onNext(
                            resourceHelper.getString(R.string.setup_requirement_check_hca_connection_failure)
                        )
                    }
                    else -> {
                        logger.info("checkHCAAvailablePromise FINISHED")
                    }
                }
            }
        }
    }

    private fun checkInstructions(): Deferred<Boolean, Error, Unit> {
        return DeferredObject<Boolean, Error, Unit>().apply {
            // pseudoVib is preferred over vib for the instruction lookup.
            val serialNumberForInstructions = serialNumber ?: vib

            // Categories are fetched only if none are present yet and an identifier exists.
            // Otherwise the check resolves true at once.
            if (instructionCategories == null && serialNumberForInstructions != null) {
                backgroundTreadExecutor.execute(
                    Runnable {
                        // A timeout or a failed request resolves false instead of rejecting, so
                        // missing instructions never produce an error. finishStep then goes to
                        // APPLIANCES_LIST because instructionCategories stays null.
                        val timeout = Runnable { resolveIfPending(false) }
                        mainHandler.postDelayed(timeout, 10000L)

                        requestSetupInstructionCategories(restClient, serialNumberForInstructions)
                            .then { instructionsList ->
                                instructionCategories = instructionsList.toTypedArray()
                                // Success stores the categories on the view model, which changes
                                // the branch finishStep later takes.
                                mainHandler.removeCallbacks(timeout)
                                resolveIfPending(true)
                            }
                            .fail {
                                mainHandler.removeCallbacks(timeout)
                                resolveIfPending(false)
                            }
                    }
                )
            } else {
                resolveIfPending(true)
            }
        }
    }

    private fun checkWifiConnection(): Deferred<Boolean, Error, Unit> {
        val wifiConnectionDeferred = DeferredObject<Boolean, Error, Unit>()
        var connectivityCallback: ConnectivityManager.NetworkCallback? = null
        var timeout: Runnable? = null

        // With Wi-Fi off, the check rejects immediately. The callback and timeout stay null, so
        // the always block has nothing to unregister or remove.
        if (wifiManager.isWifiEnabled) {
            timeout = Runnable {
                wifiConnectionDeferred.rejectIfPending(
                    utilsWrapper.createInternalError(InternalErrorCode.SETUP_NOT_CONNECTED_TO_HOME_WIFI, resourceHelper)
                )
            }

            connectivityCallback = object : ConnectivityManager.NetworkCallback() {
                // Fires for a network matching the request below: Wi-Fi transport with internet
                // capability. The SSID is read from WifiManager, not from the given Network.
                override fun onAvailable(network: Network) {
                    // conditions: connected wifi that is not an WelviRix Wifi.
                    if (utilsWrapper.normalizeSsid(wifiManager.connectionInfo?.ssid) != "WelviRix") {
                        wifiConnectionDeferred.resolveIfPending(true)
                    } else {
                        wifiConnectionDeferred.rejectIfPending(
                            utilsWrapper.createInternalError(
                                InternalErrorCode.SETUP_REQUIREMENT_CHECK_HELPER_NETWORK_CONNECTED,
                                resourceHelper
                            )
                        )
                    }
                }

                // onUnavailable rejects with the same not-on-home-Wi-Fi error as the timeout.
                override fun onUnavailable() {
                    wifiConnectionDeferred.rejectIfPending(
                        utilsWrapper.createInternalError(InternalErrorCode.SETUP_NOT_CONNECTED_TO_HOME_WIFI, resourceHelper)
                    )
                }
            }

            // The builder comes from the helper, not from a direct NetworkRequest.Builder
            // constructor.
            val networkRequestBuilder = utilsWrapper.createNetworkRequestBuilder()
            connectivityManager.registerNetworkCallback(
                networkRequestBuilder
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build(),
                connectivityCallback
            )
            // If no qualifying network is reported within 5 seconds, the check rejects with the
            // not-on-home-Wi-Fi error.
            mainHandler.postDelayed(timeout, 5000L)
        } else {
            wifiConnectionDeferred.rejectIfPending(
                utilsWrapper.createInternalError(InternalErrorCode.SETUP_NOT_CONNECTED_TO_HOME_WIFI, resourceHelper)
            )
        }

        // Cleanup runs on every outcome. The callback is unregistered and the pending timeout is
        // removed, so neither outlives the check.
        wifiConnectionDeferred.always { state, _, error ->
            connectivityCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
            timeout?.let { mainHandler.removeCallbacks(it) }

            when (state) {
                REJECTED -> {
                    logger.info("checkWifiConnection failed ; $error")
                    progressLabel.onNext(
                        resourceHelper.getFormattedString(
                            R.string.setup_requirement_check_wifi_connection_failure,
                            smartphoneLabel
                        )
                    )
                }
                else -> logger.info("checkWifiConnection FINISHED")
            }
            // On success the error is null, so the tracking call gets a null code.
            val cta = trackingUtils.getActionSuccessTrackingDataPair(
                "Check.PersonalWiFiConnection",
                error?.errorCode
            )
            trackAnalyticsActionUC.execute(cta.first, cta.second)
        }

        return wifiConnectionDeferred
    }

    // region btm certificates
    /**
     * Gets the BTM certificates if the BTM security feature toggle is enabled.
     */
    private fun checkBtmCertificates(): Deferred<Boolean, Error, Unit> {
        val initBtmDeferred = DeferredObject<Boolean, Error, Unit>()

        // With the BTM security toggle off, the check passes without fetching anything.
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HCPSERVICE_BTMSECURITY)) {
            logger.debug("getBtmCertificates")
            // The fetch runs in viewModelScope on defaultDispatcher, so it is cancelled with the
            // view model.
            viewModelScope.launch(defaultDispatcher) {
                val result = getAndSetBtmCertificatesUC.execute()
                if (result) {
                    initBtmDeferred.resolveIfPending(true)
                } else {
                    logger.warn("getBtmCertificates FAILED")
                    // A failed fetch only logs a warning and resolves false. It never rejects, so
                    // it never sets an error panel.
                    initBtmDeferred.resolveIfPending(false)
                }
            }
        } else {
            initBtmDeferred.resolveIfPending(true)
        }

        return initBtmDeferred
    }
    // endregion

    private fun getRetryButtonText() = resourceHelper.getString(R.string.setup_retry_button)

    // region actions
    private fun createWifiSettingsAction(): PresenceStateSource {
        // The Wi-Fi settings intent is started from the Application context, after the tap has
        // been tracked.
        return ObservableStateSource {
            trackAnalyticsActionUC.execute("Tap.Button.GoToDeviceWifiSettings")
            getApplication<Application>().startActivity(utilsWrapper.createWifiSettingsIntent())
            null
        }
    }

    private fun createRetryAction(): PresenceStateSource {
        return ObservableStateSource {
            // The step is restarted before the tap is tracked. The restart refreshes discovery and
            // runs the base step process again.
            startStepProcess()
            trackAnalyticsActionUC.execute("Tap.Button.Retry")
            null
        }
    }
    // endregion

    // region checks
    private fun delayedSuccess(): Deferred<Boolean, Error, Unit> {
        val requirementCheckSuccess = DeferredObject<Boolean, Error, Unit>()
        // Always resolves true after 2 seconds on the main handler. It never fails.
        mainHandler.postDelayed({ requirementCheckSuccess.resolveIfPending(true) }, 2000L)
        return requirementCheckSuccess
    }

    private fun initBtmClient(): Deferred<Boolean, Error, Unit> {
        val initBtmDeferred = DeferredObject<Boolean, Error, Unit>()

        // Scanning is only started here. The Deferred resolves right away without waiting for any
        // scan result, and the client stays active until performStepAction destroys it.
        utilsWrapper.startScanning(getApplication(), useV2BleLib, logLevel)
        initBtmDeferred.resolveIfPending(true)

        return initBtmDeferred
    }
    // endregion
}
