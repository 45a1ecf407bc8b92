/*
 * Runs the pairing step that finds a home appliance advertising itself as a soft access point and
 * connects to it over the WelviRix network. The step is two deferreds listed in deferredCreators.
 * waitForDiscovery stores a SAP discovery result that has addresses. createAndBindHomeAppliance
 * reads that stored result, connects, and watches the appliance's service state, connection state
 * and connection errors until it connects, fails or times out. Timeouts and retries are posted to
 * a main-looper handler, while the appliance and discovery streams are handled on
 * backgroundScheduler. The errorMessage and lastError streams feed title and bottomButtons, and
 * onCleared stops the network manager and releases the appliance.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import app.logging2.loggerForClass
import android.app.Application
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import reactive.bindings.command.Command
import app.presence.ObservableStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.StartActivityEvent
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.pairing.utils.WelviRixSapConnectionManager
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildConnectionLostSolution
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildSapConnectionErrorSolutions
import com.telvivel.welvirix.app.utils.NetworkUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import com.telvivel.welvirix.app.utils.extensions.resolveIfPending
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.hcpservice.ConnectionError
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ErrorState
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.ServiceState
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.jdeferred.Deferred
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * vib is passed through as the base's vib, while serialNumber reports pseudoVib. mainLooperHandler
 * and backgroundScheduler can be passed in; by default they post to the main looper and use the
 * computation scheduler.
 */
class SetupSAPConnectToHomeApplianceViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val eventBus: EventBus,
    private val trackingUtils: TrackingCommandBuilder,
    wifiManager: WifiManager,
    connectivityManager: ConnectivityManager,
    override val vib: String?,
    private val pseudoVib: String?,
    private val utilsWrapper: SetupSAPConnectToHomeApplianceViewModelUtilsWrapper,
    private val mainLooperHandler: Handler = Handler(Looper.getMainLooper()),
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    override var discoveryResult: HomeApplianceDiscoveryResult? = null
) : BasePairingStepViewModel(application) {

    private val logger = loggerForClass(SetupSAPConnectToHomeApplianceViewModel::class.java)
    /**
     * Only set while waitForDiscovery waits for a live discovery update; onSapConnectionFinished
     * unsubscribes it and nulls it.
     */
    private var discoverySubscription: Subscription? = null
    /**
     * Set only when connectAppliance succeeds. The reconnect runnable, the binding timeout and
     * onCleared all read it, so each of them must cope with null.
     */
    private var homeAppliance: HomeAppliance? = null
    private var serviceStateSubscription: Subscription? = null
    private var connectionStateSubscription: Subscription? = null
    private var connectionErrorSubscription: Subscription? = null
    /**
     * Counts connection errors other than NONE and UNDEFINED. Within this class it is reset only
     * in onSkip.
     */
    private var connectAttempts = 0
    /**
     * Cleared at the start of each createAndBindHomeAppliance run and set to true by the
     * connection-state handler when the appliance reports CONNECTED.
     */
    private var connectedToSap = false
    /**
     * Order matters here: createAndBindHomeAppliance reads the discoveryResult that
     * waitForDiscovery stores. If no result was stored, it rejects at once with
     * SETUP_HOME_APPLIANCE_NOT_CREATED.
     */
    private val promiseChainDeferredList = listOf<() -> Deferred<Boolean, Error, Unit>>(
        this::waitForDiscovery,
        this::createAndBindHomeAppliance
    )
    private lateinit var welviRixSapConnectionManager: WelviRixSapConnectionManager
    private var sapRetryCount: Int

    init {
        // Losing the WelviRix network stops the manager and fails whichever step deferred is
        // still pending with SETUP_HA_CONNECTION_LOST; an already settled deferred is left as is.
        welviRixSapConnectionManager = utilsWrapper.getWelviRixSapConnectionManager(application, resourceHelper, wifiManager, connectivityManager) {
            logger.info("WelviRix disconnected")

            welviRixSapConnectionManager.stop()
            currentDeferred?.rejectIfPending(
                utilsWrapper.createAppInternalError(InternalErrorCode.SETUP_HA_CONNECTION_LOST, resourceHelper)
            )
        }
        sapRetryCount = 0

        // Publishes the "connecting" progress text as soon as the view model is built, before any
        // step deferred has run.
        progressLabel.onNext(resourceHelper.getString(R.string.setup_sap_connection_connect_appliance_running))
    }

    override val serialNumber: String?
        get() = pseudoVib

    override fun toParameters(): MutableMap<String, Any> {
        // Both trackCheckEvent and the retry action send these parameters, so every analytics
        // event from this step carries PAIRING_TYPE = SAP.
        return (super.toParameters() as MutableMap<String, Any>).apply { set("PAIRING_TYPE", "SAP") }
    }

    private fun disposeSubscriptions() {
        // Releases only the three appliance subscriptions. discoverySubscription is released
        // separately in onSapConnectionFinished.
        bindings.unbind(serviceStateSubscription)
        bindings.unbind(connectionStateSubscription)
        bindings.unbind(connectionErrorSubscription)
    }

    override val title: Observable<String?> get() {
        // Emits null while there is no error. For the two discovery and connect codes, the title
        // is the error formatted with its code and ignores errorMessage. Otherwise it uses the
        // error's own title when no message is set, or combines both. Example: a lost connection
        // after a binding failure combines the error with the binding-failure message.
        // distinctUntilChanged stops a repeated equal title from being emitted again.
        return Observable.combineLatest(errorMessage, lastError) { error, serviceError ->
            when {
                serviceError == null -> null
                ErrorCodeUtils.hasErrorCode(serviceError,
                    InternalErrorCode.SETUP_DID_NOT_RECEIVE_HA_DISCOVERY.value,
                    InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA.value
                ) -> resourceHelper.formatErrorWithCode(serviceError)
                error == null -> serviceError.title
                else -> resourceHelper.formatErrorMessage(serviceError, error)
            }
        }.distinctUntilChanged()
    }

    override fun finishStep() {
        nextStepTrigger.onNext(PairingSteps.NETWORK_CREDENTIALS_INPUT)
    }

    override val appInfo: TrackingCommandBuilder
        get() {
        return trackingUtils
    }

    override val bottomButtons: Observable<ItemDetailsViewModel?> get() {
        // Builds a new error panel only when lastError changes, and emits null to hide it when the
        // error clears. The solutions depend on whether the WelviRix network is present at build
        // time. The retry label and action follow the same code split, so their text and behaviour
        // match.
        return lastError.distinctUntilChanged().map { serviceError ->
            if (serviceError == null) {
                return@map null
            }
            ErrorSolutionViewModelImpl(
                resourceHelper,
                getErrorDetail(serviceError),
                null,
                null,
                buildSapConnectionErrorSolutions(
                    serviceError,
                    welviRixSapConnectionManager.hasWelviRixNetwork()
                ),
                computeRetryLabel(serviceError),
                buildErrorSolutionAction(serviceError),
                buildConnectionLostSolution(serviceError),
                null,
                false
            )
        }
    }

    /**
     * A mutable copy of the fixed two-step chain, so changes made through deferredCreators leave
     * promiseChainDeferredList untouched.
     */
    override val deferredCreators: MutableList<() -> Deferred<Boolean, Error, Unit>> =
        promiseChainDeferredList.toMutableList()

    override fun performStepAction() {
        // Compares against false explicitly, so a null isRunning value does not trigger
        // navigation. Navigation happens only once the running state is known to be false.
        if (isRunning.value == false) {
            nextStepTrigger.onNext(PairingSteps.SAP_CONNECT_TO_HA)
        }
    }

    fun isSapConnected(): Boolean {
        return welviRixSapConnectionManager.isConnectedToWelviRix()
    }

    override fun onSkip() {
        // Clears the connection-error count before the WelviRix manager is started again, so the
        // ten-reconnect limit counts from zero.
        connectAttempts = 0
        welviRixSapConnectionManager.start()
    }

    override fun onContinue() {
        welviRixSapConnectionManager.stop()
    }

    private fun getErrorDetail(error: Error): String? {
        // Returns no detail text for the two codes whose title already carries the error code, so
        // that code is not shown twice.
        return if (ErrorCodeUtils.hasErrorCode(error,
                InternalErrorCode.SETUP_DID_NOT_RECEIVE_HA_DISCOVERY.value,
                InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA.value
            )
        ) null else error.messageWithCode
    }

    private fun buildErrorSolutionAction(error: Error): Command {
        // Connection lost goes to SAP_CHANGE_NETWORK when off the WelviRix network, else it
        // reruns the step and refreshes the WiFi list. The two discovery or connect codes send the
        // user back to SAP_CONNECTION_METHOD, and any other error reruns the step. The retry tap
        // is tracked in every case.
        return ObservableStateSource {
            if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_HA_CONNECTION_LOST.value)) {
                if (!welviRixSapConnectionManager.isConnectedToWelviRix()) {
                    nextStepTrigger.onNext(PairingSteps.SAP_CHANGE_NETWORK)
                } else {
                    startStepProcess()
                    welviRixSapConnectionManager.start()
                }
            } else if (!ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_DID_NOT_RECEIVE_HA_DISCOVERY.value)
                && !ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA.value)
            ) {
                startStepProcess()
            } else {
                nextStepTrigger.onNext(PairingSteps.SAP_CONNECTION_METHOD)
            }
            trackAnalyticsActionUC.execute("Tap.Button.Retry", toParameters())
            null
        }
    }

    private fun computeRetryLabel(error: Error): String? {
        // Uses the "start pairing again" text exactly for the two codes whose action sends the
        // user to SAP_CONNECTION_METHOD. Every other code gets the plain retry label.
        return if (!ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_DID_NOT_RECEIVE_HA_DISCOVERY.value)
            && !ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA.value)
        ) {
            resourceHelper.getString(R.string.setup_retry_button)
        } else {
            resourceHelper.getString(R.string.error_solution_action_start_pairing_again)
        }
    }

    private fun onSapConnectionFinished(
        restartDiscoveryRunnable: Runnable,
        timeoutRunnable: Runnable,
        state: Promise.State,
        o: Boolean?,
        error: Error?
    ) {
        // Both timers are removed whatever the outcome. This keeps a late restart or a timeout
        // rejection from firing after the deferred has settled.
        mainLooperHandler.removeCallbacks(restartDiscoveryRunnable)
        mainLooperHandler.removeCallbacks(timeoutRunnable)
        // Only a rejection counts as not finding the appliance. In waitForDiscovery that rejection
        // comes from the 45 second timeout.
        val applianceNotFound = state == Promise.State.REJECTED
        if (applianceNotFound) {
            if (NetworkUtils.isMobileDataUsable(getApplication())) {
                logger.verbose("Mobile connection and wifi are connected at the same time.")

                showMobileDataEnabledInfo()
            }

            errorMessage.onNext(resourceHelper.getString(R.string.new_setup_network_credentials_ha_connection_failure))

            logger.info("Waiting for SAP HA connection failed with error code {}", error?.errorCode)
        } else {
            logger.verbose("Got SAP HA connection.")
        }

        // The live discovery listener is dropped on both success and failure, so later discovery
        // updates cannot overwrite discoveryResult.
        discoverySubscription?.unsubscribe()
        discoverySubscription = null

        // errorCode is null on success, so the same check event records both outcomes.
        trackCheckEvent("Check.SAP.HAConnection", error?.errorCode)
    }

    private fun waitForDiscovery(): Deferred<Boolean, Error, Unit> {
        val deferred = DeferredObject<Boolean, Error, Unit>()

        val timeoutRunnable = Runnable {
            logger.debug("waitForDiscovery timeout")
            deferred.rejectIfPending(
                utilsWrapper.createAppInternalError(
                    InternalErrorCode.SETUP_DID_NOT_RECEIVE_HA_DISCOVERY,
                    resourceHelper
                )
            )
        }

        val restartDiscoveryRunnable = Runnable {
            logger.debug("Restarting HA discovery")
            homeApplianceDiscovery.restartDiscovery()
        }

        // Checks results already collected before waiting, using the same filter as the live
        // listener: the result must have the SAP flag and at least one address. The local val
        // shadows the property, so the property is updated through this.
        val discoveryResult = homeApplianceDiscovery.allResults.find { it != null && it.isSap && it.addresses.isNotEmpty() }
        if (discoveryResult != null) {
            this.discoveryResult = discoveryResult
            logger.debug("Found HA discovery result with SAP flag set, continuing...")
            deferred.resolveIfPending(true)
        } else {
            logger.debug("No HA discovery result with SAP flag available, registering foundOrUpdate subscription.")

            // Example: if no result arrives, discovery is restarted at 30 s and the step is
            // rejected at 45 s. A result arriving at 10 s resolves the step, and the completion
            // handler removes both callbacks.
            mainLooperHandler.postDelayed(restartDiscoveryRunnable, 30 * 1000)
            mainLooperHandler.postDelayed(timeoutRunnable, 45 * 1000)

            setDiscoveryFoundOrUpdatedEventSubscription(deferred)
        }

        // Registered for every outcome, including a result that was already found. Cleanup and
        // tracking go through one path.
        deferred.always { state, o, error ->
            onSapConnectionFinished(
                restartDiscoveryRunnable,
                timeoutRunnable,
                state,
                o,
                error
            )
        }

        return deferred
    }

    private fun createAndBindHomeAppliance(): Deferred<Boolean, Error, Unit> {
        val deferred = DeferredObject<Boolean, Error, Unit>()
        // Reset so that a CONNECTED state from an earlier run cannot change which error the
        // timeout picks.
        connectedToSap = false

        // Only posted by the connection-error handler, two seconds after each counted error while
        // attempts stay at or below ten.
        val homeApplianceReconnectRunnable = Runnable {
            logger.verbose("Trying to connect while in {} state for the {} time", ServiceState.SOFT_ACCESS_POINT, connectAttempts)

            homeAppliance?.connect()
        }
        val homeApplianceConnectionTimeoutRunnable = Runnable {
            mainLooperHandler.removeCallbacks(homeApplianceReconnectRunnable)
            logger.debug("createAndBindHomeAppliance timeout")

            val ha = homeAppliance
            // With no appliance object, or with connectedToSap set, the timeout reports
            // SETUP_HOME_APPLIANCE_NOT_CREATED. Otherwise it logs the current service state and
            // reports SETUP_COULD_NOT_CONNECT_TO_HA.
            if (ha == null || connectedToSap) {
                deferred.rejectIfPending(
                    utilsWrapper.createAppInternalError(
                        InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED,
                        resourceHelper
                    )
                )
            } else {
                val state = ha.serviceState()?.get()
                logger.info("HomeAppliance is not connected. ServiceState is {}", state)

                deferred.rejectIfPending(
                    utilsWrapper.createAppInternalError(
                        InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA,
                        resourceHelper
                    )
                )
            }
        }

        // Overall 90 second limit for creating and connecting the appliance. It is cancelled when
        // CONNECTED arrives, on an ERROR service state, or after the error limit is reached.
        mainLooperHandler.postDelayed(homeApplianceConnectionTimeoutRunnable, 90 * 1000L)

        val discoveryResult = this.discoveryResult
        if (discoveryResult != null) {
            // All three subscriptions are attached only after the appliance exists. Each one gets
            // the timers it must cancel when it settles the deferred. A failed connectAppliance
            // passes its own error straight to rejection.
            homeApplianceManager.connectAppliance(discoveryResult).done { sapHomeAppliance ->
                this.homeAppliance = sapHomeAppliance

                setServiceStateSubscription(deferred, sapHomeAppliance, listOf(homeApplianceConnectionTimeoutRunnable, homeApplianceReconnectRunnable))
                setErrorConnectionSubscription(deferred, sapHomeAppliance, homeApplianceReconnectRunnable, homeApplianceConnectionTimeoutRunnable)
                setConnectionStateSubscription(deferred, sapHomeAppliance, listOf(homeApplianceConnectionTimeoutRunnable, homeApplianceReconnectRunnable))
            }.fail { e ->
                deferred.rejectIfPending(e)
            }
        } else {
            // No stored discovery result means there is nothing to connect to. The 90 second timer
            // is still posted, but the pending check makes its later rejection a no-op.
            deferred.rejectIfPending(
                utilsWrapper.createAppInternalError(
                    InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED,
                    resourceHelper
                )
            )
        }

        deferred.always { state, o, error ->
            disposeSubscriptions()

            if (state == Promise.State.REJECTED) {
                logger.info("createAndBindHomeAppliance FAILED ${error}")

                errorMessage.onNext(resourceHelper.getString(R.string.new_setup_network_credentials_ha_binding_failure))
            } else {
                logger.verbose("createAndBindHomeAppliance FINISHED")
            }

            trackCheckEvent("Check.SAP.HABinding", error?.errorCode)
        }

        return deferred
    }

    private fun setConnectionStateSubscription(
        deferred: DeferredObject<Boolean, Error, Unit>,
        sapHomeAppliance: HomeAppliance,
        cancelRunnableList: List<Runnable>
    ) {
        // The earlier subscription is replaced rather than stacked, so a rerun of the step keeps
        // one listener.
        connectionStateSubscription?.unsubscribe()
        connectionStateSubscription = bindings.subscribeBindingOn(
            sapHomeAppliance.connectionState().observe(), Action1 { state ->
                logger.debug("homeAppliance.connectionState changed:{}", state)

                if (state == ConnectionState.CONNECTED) {
                    // The first CONNECTED state resolves the step. The block marks connectedToSap
                    // and removes the timeout and reconnect callbacks so neither fires afterwards.
                    deferred.resolveIfPending(true) {
                        connectedToSap = true
                        cancelRunnableList.forEach { mainLooperHandler.removeCallbacks(it) }
                    }
                }
            }, backgroundScheduler, backgroundScheduler
        )
    }

    private fun setDiscoveryFoundOrUpdatedEventSubscription(deferred: DeferredObject<Boolean, Error, Unit>) {
        discoverySubscription?.unsubscribe()

        // Listens to the shared discovery results stream and accepts the first update that has the
        // SAP flag and addresses. The pending check ignores any later matches.
        discoverySubscription = bindings.subscribeBindingOn(
            HomeApplianceDiscovery.observeResults(), Action1 { args ->
                if (args.value.isSap && args.value.addresses.isNotEmpty()) {
                    logger.debug("Found/Updated HA discovery result with SAP flag set, continuing...")

                    discoveryResult = args.value
                    deferred.resolveIfPending(true)
                }
            }, backgroundScheduler, backgroundScheduler
        )
    }

    private fun setErrorConnectionSubscription(
        deferred: DeferredObject<Boolean, Error, Unit>,
        sapHomeAppliance: HomeAppliance,
        homeApplianceReconnectRunnable: Runnable,
        homeApplianceConnectionTimeoutRunnable: Runnable
    ) {
        connectionErrorSubscription?.unsubscribe()

        connectionErrorSubscription = bindings.subscribeBindingOn(
            sapHomeAppliance.connectionError().observe(), Action1 { connectionError: ConnectionError ->
                if (!(connectionError == ConnectionError.NONE || connectionError == ConnectionError.UNDEFINED)) {
                    connectAttempts++

                    // up to ten reconnects are scheduled before giving up
                    if (connectAttempts <= 10) {
                        logger.verbose(
                            "(Re-)scheduling an SAP connection attempt for HA! connectionError  : {}",
                            connectionError
                        )

                        // Example: errors one to ten each schedule a reconnect two seconds later.
                        // The eleventh error cancels the timers and rejects with an error built
                        // from that connection error.
                        mainLooperHandler.postDelayed(homeApplianceReconnectRunnable, 2000)
                    } else {
                        logger.info("Failed to connect to home appliance more than 10 times")

                        mainLooperHandler.removeCallbacks(homeApplianceConnectionTimeoutRunnable)
                        mainLooperHandler.removeCallbacks(homeApplianceReconnectRunnable)

                        deferred.rejectIfPending(utilsWrapper.createHCPConnectionError(connectionError, resourceHelper))
                    }

                    // From the fourth counted error on, the mobile data hint is posted on every
                    // further error while on the WelviRix network.
                    if (welviRixSapConnectionManager.isConnectedToWelviRix() && NetworkUtils.isMobileDataUsable(getApplication()) && connectAttempts > 3) {
                        logger.verbose("Mobile connection and wifi are connected at the same time.")

                        showMobileDataEnabledInfo()
                    }
                }
            }, backgroundScheduler, backgroundScheduler
        )
    }

    private fun setServiceStateSubscription(
        deferred: DeferredObject<Boolean, Error, Unit>,
        sapHomeAppliance: HomeAppliance,
        cancelRunnableList: List<Runnable>
    ) {
        serviceStateSubscription?.unsubscribe()

        serviceStateSubscription = bindings.subscribeBindingOn(
            sapHomeAppliance.serviceState().observe(), Action1 { state ->
                logger.debug("homeAppliance.state changed:{}", state)

                // Each SOFT_ACCESS_POINT state starts a connect attempt right away; no reconnect
                // delay is used here.
                if (state === ServiceState.SOFT_ACCESS_POINT) {
                    logger.verbose("Trying to connect while in {} state ", ServiceState.SOFT_ACCESS_POINT)

                    sapHomeAppliance.connect()
                } else if (state === ServiceState.ERROR) {
                    // An ERROR state ends the step at once. The timers are cancelled and the
                    // rejection carries the appliance's reported error state.
                    cancelRunnableList.forEach { mainLooperHandler.removeCallbacks(it) }

                    val errorState: ErrorState = sapHomeAppliance.errorState()
                        .get()
                    deferred.rejectIfPending(utilsWrapper.createHCPErrorStateError(errorState, resourceHelper))
                }
            }, backgroundScheduler, backgroundScheduler
        )
    }

    private fun showMobileDataEnabledInfo() {
        // Posts the dialog through the event bus instead of showing it here. The primary button
        // opens the data-usage settings, and the secondary button has no extra action.
        eventBus.post(
            ShowAlertDialogEvent(
                CustomAlertDialogData(
                    title = StringAppValueRes(R.string.setup_ha_mobiledata_enabled_title),
                    description = StringAppValueRes(R.string.setup_ha_mobiledata_enabled_message),
                    primaryButtonName = StringAppValueRes(R.string.setup_ha_mobiledata_enabled_button_to_settings),
                    primaryButtonAction = {
                        eventBus.post(StartActivityEvent(NetworkUtils.dataUsageIntent()))
                    },
                    secondaryButtonName = StringAppValueRes(R.string.setup_ha_mobiledata_enabled_button_ok),
                    secondaryButtonAction = { }
                )
            )
        )
    }

    private fun trackCheckEvent(actionKey: String, errorCode: Int?) {
        // The builder returns an event name and data pair, which is passed as the name and
        // parameters of the analytics call.
        appInfo.getActionSuccessTrackingDataPair(actionKey, error = errorCode, customData = toParameters()).let { event ->
            trackAnalyticsActionUC.execute(event.first, event.second)
        }
    }

    override fun startStepProcess() {
        // Discovery is restarted before the base runs the step chain, so waitForDiscovery sees
        // fresh results.
        homeApplianceDiscovery.restartDiscovery()

        super.startStepProcess()
    }

    @CallSuper
    override fun onCleared() {
        logger.debug("onCleared")

        // Stops the network manager, shuts down any appliance created, and removes the discovered
        // appliance from the manager by its identifier before the base cleanup runs.
        welviRixSapConnectionManager.stop()

        homeAppliance?.shutdown()
        discoveryResult?.let { homeApplianceManager.removeAppliance(it.identifier) }

        super.onCleared()
    }
}
