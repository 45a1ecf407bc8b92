/*
 * Runs one pairing step as a chain of three deferred stages held in deferredCreators: instantiate
 * the appliance, register it on the account over REST, then wait for its module to report a
 * service state. Bluetooth setups instantiate through pairAppliance, the others through
 * createHomeAppliance and a service-state subscription. The PairingListener callbacks and
 * per-stage main-looper timeouts settle the deferreds stored in fields, so each stage's field must
 * be set before its callbacks or timeout can fire. homePrilaBex, homeAppliance, the deferreds and
 * the subscriptions are shared by all stages; cleanup clears them, and onRetry rebuilds the chain
 * after that.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import app.logging2.loggerForClass
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import bluetooth.DefaultBluetoothViewCallbacks
import app.modules.manager.HomeApplianceModuleManager
import app.toggles.FeatureToggleChecker
import app.tracking5.AdjustTrackingManager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.CancellableTask
import com.telvivel.welvirix.app.btm_gateway.usecases.AddBtmApplianceIdUC
import com.telvivel.welvirix.app.btm_gateway.usecases.StopBtmScanUC
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowAlertViewEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.ErrorThrowable
import com.telvivel.welvirix.app.services.errors.CloudErrorCode
import com.telvivel.welvirix.app.services.error.HCPErrorCode
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.pairing.error.ErrorFallbackView
import com.telvivel.welvirix.app.ui2019.pairing.error.createErrorSolution
import com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.usecases.OneTimePairingTokenUseCase
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingListener
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.extensions.isConfigurationError
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import com.telvivel.welvirix.app.utils.extensions.resolveIfPending
import com.telvivel.welvirix.app.utils.factories.ErrorFactory
import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment
import com.telvivel.welvirix.app.widgets.SetupContactDataAlertView
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.hcpservice.ErrorState
import com.telvivel.welvirix.hcpservice.HCAHubConnectionResult
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.PairingCompletedResult
import com.telvivel.welvirix.hcpservice.Scenario
import com.telvivel.welvirix.hcpservice.ServiceState
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.telvivel.welvirix.app.app_review.HappyMomentType
import com.telvivel.welvirix.app.event_bus.PublishHappyMomentEvent
import org.jdeferred.Deferred
import org.jdeferred.DoneCallback
import org.jdeferred.impl.DeferredObject
import org.jdeferred.Promise
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.functions.Action1
import java.net.URI
import java.util.concurrent.Executor

/**
 * Pairing step that shows a loading UI while the home appliance is instantiated,
 * registered at the account and connected in the background
 */
class SetupPairingSynchronizationNewViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val moduleManager: HomeApplianceModuleManager,
    private val account: Account?,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getOneTimePairingTokenUC: OneTimePairingTokenUseCase,
    private val setBtmPairingApplianceUC: AddBtmApplianceIdUC,
    private val removeBtmPairingApplianceUC: StopBtmScanUC,
    override val appInfo: TrackingCommandBuilder,
    private val errorFactory: ErrorFactory,
    private val utilsWrapper: PairingBluetoothController,
    pseudoVib: String?,
    override val discoveryResult: HomeApplianceDiscoveryResult,
    private val isBluetooth: Boolean,
    private val attributionTrackManager: AdjustTrackingManager,
    private val backgroundTreadExecutor: Executor = com.telvivel.welvirix.app.Application.getExecutor(),
    private val mainLooperHandler: Handler = Handler(Looper.getMainLooper()),
    private val backgroundScheduler: Scheduler = rx.schedulers.Schedulers.computation(),
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    vib: String? = discoveryResult.vib
) : BasePairingStepViewModel(application), PairingListener,
    ErrorFallbackView {

    private val logger = loggerForClass(SetupPairingSynchronizationNewViewModel::class.java)

    companion object {

        // 65 000 + 60 000 ms, so the instantiation stage is rejected after 125 seconds without a
        // result.
        private const val INSTANTIATE_HA_TIMEOUT: Long = 65 * 1000 + 60L * 1000
        // Used both as the registration timeout, which rejects, and as the connection-wait
        // timeout, which resolves with false.
        private const val HA_CONNECTION_TIMEOUT: Long = 60L * 1000
        // Ten-second fallback after registration: if pairingCompleted has not arrived by then, the
        // appliance data is updated anyway.
        private const val NOTIFICATION_DATA_FIRST_INITIALISED_TIMEOUT: Long = 10L * 1000
        // Compared with the post-incremented counter, so the hotline button appears from the
        // fourth failed registration call on (0, 1 and 2 pass; 3 >= 3 triggers).
        private const val MAX_REGISTRATION_ATTEMPTS = 3
    }

    // Inserted into the instantiation progress and failure labels.
    private val smartphoneTypeName: String =
        resourceHelper.getString(R.string.mobile_enddevice_type_smartphone).orEmpty()

    // Stage order of the step: instantiate, register, wait for connection. Kept immutable so
    // onRetry can rebuild deferredCreators from it after cleanup has run.
    private val _promiseChainDeferredList = listOf<() -> Deferred<Boolean, Error, Unit>>(
        ::startInstantiateHa,
        ::registerApplianceOnAccount,
        ::waitForHaConnection
    )

    // Mutable copy of the stage list, handed to the base class and replaced by onRetry after a
    // cleanup.
    override var deferredCreators: MutableList<() -> Deferred<Boolean, Error, Unit>> =
        _promiseChainDeferredList.toMutableList()

    // Set in startInstantiateHa before instantiation starts, because the timeout,
    // onServiceStateChanged, hubCycleCompleted and the one-time-token path all settle it through
    // this field.
    private var instantiateHaDeferred: Deferred<Boolean, Error, Unit>? = null
    // Fresh per instantiation; resolved by pairedHomeAppliance once the AES key and IV are stored,
    // and awaited by hubCycleCompleted before the instantiation stage resolves.
    private var hubPairingDeferred: Deferred<Boolean, Error, Unit>? = null
    // Assigned at the end of registerApplianceOnAccount; read by the registration timeout, the
    // Bluetooth error handler and pairingCompleted.
    private var registrationDeferred: Deferred<Boolean, Error, Unit>? = null
    // Holds the service-state subscription from instantiateSapHa, later reused for the module's
    // combined state subscription; unsubscribed when the instantiation or connection stage
    // settles.
    private var instantiateHaSubscription: Subscription? = null
    // Pending ten-second fallback posted by onRegistrationPerformed, kept so pairingCompleted can
    // remove it.
    private var registrationRunnable: Runnable? = null

    private var waitForHaSubscription: Subscription? = null
    // Set only by cleanup; onRetry uses it to know the stage list must be rebuilt.
    private var isCleanedUp = false

    private var homeAppliance: HomeAppliance? = null
    // Copied from the discovery result during instantiation and passed to createHomeAppliance.
    private var regport: Int = 0
    private var homePrilaBex: HomeAppliance2? = null
    private var registrationAttempts: Int = 0
    // Taken from the pseudoVib constructor argument.
    override val serialNumber: String? = pseudoVib
    override val vib: String? = vib

    init {
        // The Bluetooth error handler is installed at construction so errors during instantiation
        // and registration are caught.
        if (isBluetooth) {
            registerBluetoothCallbacks()
        }
        // BTM discovery results are announced with their identifier; the matching stopScan happens
        // when the instantiation stage settles.
        if (discoveryResult.isBtm) {
            setBtmPairingApplianceUC.addApplianceId(discoveryResult.getIdentifier())
        }
    }

    private fun registerBluetoothCallbacks() {
        utilsWrapper.registerBluetoothCallbacks(object : DefaultBluetoothViewCallbacks {
            override fun onError(reason: BluetoothViewCallbacks.Error, throwable: Throwable?) {
                // Reacts only while instantiation or registration is still pending; after
                // onRegistrationPerformed this handler is replaced by one that ignores errors.
                if (instantiateHaDeferred?.isPending == true || registrationDeferred?.isPending == true) {
                    shutdownHomeApplianceIfUnused()
                    nextStepTrigger.onNext(PairingSteps.BT_CONNECT_FALLBACK)
                }
            }
        })
    }

    // Builds the appliance record from the discovery result and account; the category is set to
    // the discovery identifier, which waitForHaConnectionTask later uses to look up the module.
    private fun createHomePrilaBex(
        discoveryResult: HomeApplianceDiscoveryResult,
        localAddress: URI?,
        account: Account
    ): HomeAppliance2 {
        val homePrilaBex = utilsWrapper.newPairingHelper()
        homePrilaBex.alias = utilsWrapper.buildPairingTitle(
            account,
            resourceHelper.getApplianceTypeName(discoveryResult.type),
            resourceHelper
        )
        homePrilaBex.setLocation(discoveryResult.vib)
        homePrilaBex.category = discoveryResult.identifier
        // Major version from haVersion: "3.1" splits to "3" and gives 3; an unparsable first part
        // such as "x.2" throws NumberFormatException and leaves 0.
        var ddfVersionNumber = 0
        try {
            ddfVersionNumber = discoveryResult.haVersion.split(".")[0].toInt()
        } catch (e: NumberFormatException) {
            logger.info(
                "instantiateHomePrilaBex could not parse ddfVersion from haVersion: ${discoveryResult.haVersion} return fallback $ddfVersionNumber"
            )
        }
        homePrilaBex.ddfVersionNumber = ddfVersionNumber
        homePrilaBex.owner = discoveryResult.mac
        homePrilaBex.brand = discoveryResult.brand
        homePrilaBex.protocol = discoveryResult.info
        homePrilaBex.firmware = discoveryResult.type

        homePrilaBex.connected = discoveryResult.isTls

        homePrilaBex.account = account
        // Null for Bluetooth setups that have no discovered address.
        homePrilaBex.uriString = localAddress?.toString()
        // The key combines the discovery identifier with the account key.
        homePrilaBex.applianceKey = HomeAppliance2.concatKeys(
            discoveryResult.identifier,
            account.accountKey
        )
        return homePrilaBex
    }

    /**
     * Instantiates the home appliance with [homeApplianceManager] and observes its service state.
     * Rejects [deferred] if the home appliance cannot be instantiated.
     */
    private fun instantiateSapHa(deferred: DeferredObject<Boolean, Error, Unit>) {
        // Copied to a local so the null check holds even if cleanup clears the field meanwhile.
        val homePrilaBex = homePrilaBex
        if (homePrilaBex != null) {
            logger.debug("Instantiate Home Appliance")
            // Created for the credentials-exchange scenario on regport; a null result means the
            // manager could not create it.
            val homeAppliance = homeApplianceManager.createHomeAppliance(
                homePrilaBex,
                Scenario.CREDENTIALS_EXCHANGE, regport,
                null,
                null
            )
            if (homeAppliance != null) {
                // The listener and field are set before subscribing, so onServiceStateChanged
                // finds the appliance when the first state arrives.
                homeAppliance.addPairingListener(this)
                this.homeAppliance = homeAppliance
                // Service states are observed on the background scheduler; pairing is started from
                // onServiceStateChanged once the appliance reports NO_CREDENTIALS.
                instantiateHaSubscription = bindings.subscribeBindingOn(
                    homeAppliance.serviceState().observe(),
                    Action1 { serviceState -> onServiceStateChanged(serviceState) },
                    backgroundScheduler,
                    backgroundScheduler
                )
            } else {
                logger.info("Cannot instantiate HomeAppliance with HomeApplianceManager")
                deferred.rejectIfPending(
                    errorFactory.createAppInternalError(InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA)
                )
            }
        } else {
            logger.info("Cannot instantiate HomeAppliance, because the HomePrilaBex object was set to null. Maybe Pairing was canceled by the User")
            deferred.rejectIfPending(errorFactory.createAppInternalError(InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA))
        }
    }

    /**
     * Registers via REST-API [restClient] the home appliance [homePrilaBex] on HomeAddress.
     * [registrationAttempts] counts the failed registration calls
     *
     * Returns a promise that can be resolved or rejected:
     *
     * Resolve:
     * [pairingCompleted] resolves this promise when the pairing finished without error
     *
     * Reject:
     * If rest-api call fails or if the registration does not complete within 60 seconds.
     */
    private fun registerApplianceOnAccount(): Deferred<Boolean, Error, Unit> {
        // Not settled here on success: the REST call only triggers registrationPerformed, and
        // pairingCompleted resolves this deferred.
        val deferred = DeferredObject<Boolean, Error, Unit>()
        progressLabel.onNext(resourceHelper.getString(R.string.setup_ha_synchronization_registering_appliance_on_account))

        // Goes through the registrationDeferred field, which is assigned below before the
        // 60-second delay can elapse.
        val registerHATimeoutRunnable = Runnable {
            registrationDeferred?.rejectIfPending(
                errorFactory.createAppInternalError(InternalErrorCode.HA_CONNECTION_TO_HUB_TIMED_OUT)
            )
        }
        mainLooperHandler.postDelayed(registerHATimeoutRunnable, HA_CONNECTION_TIMEOUT)

        executeRegistration(deferred)

        // Runs for both outcomes: removes the timeout, shows the failure text on rejection and
        // tracks Step2 with the result.
        deferred.always { state, _, result ->
            mainLooperHandler.removeCallbacks(registerHATimeoutRunnable)
            if (state == Promise.State.REJECTED) {
                logger.verbose("registerHaPromise failed $registrationAttempts times; $result")
                errorMessage.onNext(resourceHelper.getString(R.string.setup_ha_synchronization_ha_registration_failure))
            } else {
                logger.verbose("registerHaPromise FINISHED")
            }

            val trackActionData = appInfo.getActionSuccessTrackingDataPair(
                "Check.HASynchronisation.Step2",
                result,
                toParameters()
            )
            trackAnalyticsActionUC.execute(trackActionData.first, trackActionData.second)

            // The always callback gets the rejection error as result, so a null result means the
            // stage resolved and pairing succeeded.
            if (result == null) {
                trackSuccessfulPairing()
                // A registered appliance starts the in-app review's reference date.
                eventBus.post(PublishHappyMomentEvent(HappyMomentType.HA_REGISTERED))
            }
        }
        registrationDeferred = deferred
        return deferred
    }

    private fun executeRegistration(deferred: DeferredObject<Boolean, Error, Unit>) {
        // The REST call is started from the background executor inside a CancellableTask rather
        // than on the calling thread.
        backgroundTreadExecutor.execute(CancellableTask { registerHomeAppliance(deferred) })
    }

    private fun registerHomeAppliance(deferred: DeferredObject<Boolean, Error, Unit>) {
        // A null homePrilaBex means cleanup ran, so the stage is rejected as possibly cancelled
        // instead of calling the backend.
        homePrilaBex?.let { homePrilaBex ->
            logger.debug("Registering home appliance at hca.")
            restClient.addHomeAppliance(homePrilaBex)
                .fail { result ->
                    if (registrationAttempts++ >= MAX_REGISTRATION_ATTEMPTS) {
                        showHotlineButton()
                    }
                    logger.info("Registered Home Appliance failed at HCA. error: $result")
                    // Cloud unexpected-error failures get a more specific message resource before
                    // the rejection.
                    if (ErrorCodeUtils.hasErrorCode(result, CloudErrorCode.ICORE_UNEXPECTED_ERROR.value)) {
                        //set more detailed error message informing the endcustomer
                        result.setMessageResId(R.string.pairing_synchronization_icore_error_message)
                    }
                    deferred.rejectIfPending(result)
                }
                .done {
                    logger.debug("Registered Home Appliance successfully at HCA.")
                    // Success does not resolve the deferred; it hands over to the appliance and
                    // waits for pairingCompleted.
                    onRegistrationPerformed()
                }
        } ?: run {
            logger.info("registerHaPromise - Cannot register HomeAppliance, because the HomePrilaBex object was set to null. Maybe Pairing was canceled by the User")
            deferred.rejectIfPending(
                errorFactory.createAppInternalError(InternalErrorCode.PAIRING_POSSIBLY_CANCELED)
            )
        }
    }

    /**
     * After the registration at HCA succeeded:
     *
     * Calls [HomeAppliance.registrationPerformed]
     *
     * Bluetooth errors are ignored from then on.
     */
    private fun onRegistrationPerformed() {
        // Notifies the appliance that the account registration is done; with no appliance it only
        // logs.
        homeAppliance?.registrationPerformed() ?: run {
            logger.info("Cannot call HomeAppliance.registrationPerformed callback as homeAppliance is null")
        }

        // If the appliance does not report the pairing completion
        // before the timeout passes, the appliance data is updated anyway
        val runnable = Runnable {
            logger.debug("registrationPerformed registerDiscoveryResultChanged")
            homePrilaBex?.let { homeApplianceManager.updateAppliance(it) }
        }
        registrationRunnable = runnable

        // Removed again by pairingCompleted, so the fallback update only runs if completion is not
        // reported within ten seconds.
        mainLooperHandler.postDelayed(runnable, NOTIFICATION_DATA_FIRST_INITIALISED_TIMEOUT)

        // replace the bluetooth error handler, bluetooth errors are ignored after registration
        if (isBluetooth) {
            utilsWrapper.registerBluetoothCallbacks(object : DefaultBluetoothViewCallbacks {
                override fun onError(reason: BluetoothViewCallbacks.Error, throwable: Throwable?) {
                    logger.verbose("Bluetooth Error occurred, but ignored due to successful registration")
                }
            })
        }
    }

    /**
     * Waits for the module of the home appliance at the [HomeApplianceModuleManager]
     * and observes its service state.
     *
     * Returns a promise that can be resolved or rejected:
     *
     * Resolve:
     * With true when the service state changes to [ServiceState.INITIALIZED].
     * With false if the service state changes to [ServiceState.ERROR] without a configuration error
     * or if no result arrives within 60 seconds.
     *
     * Reject:
     * If the service state changes to [ServiceState.ERROR] with a configuration error.
     */
    private fun waitForHaConnection(): Deferred<Boolean, Error, Unit> {
        // Resolving with false instead of rejecting lets the step carry on when the module never
        // reports or fails without a configuration error.
        val deferred = DeferredObject<Boolean, Error, Unit>()

        val waitForHaConnectionTimeoutRunnable = Runnable {
            deferred.resolveIfPending(false)
        }
        mainLooperHandler.postDelayed(waitForHaConnectionTimeoutRunnable, HA_CONNECTION_TIMEOUT)

        waitForHaConnectionTask(deferred)

        // Both subscriptions are dropped here so neither keeps delivering states after the stage
        // is settled.
        deferred.always { state, _, result ->
            mainLooperHandler.removeCallbacks(waitForHaConnectionTimeoutRunnable)
            instantiateHaSubscription?.unsubscribe()
            instantiateHaSubscription = null
            waitForHaSubscription?.unsubscribe()
            waitForHaSubscription = null
            if (state == Promise.State.REJECTED) {
                logger.verbose("waitForHaConnectionPromise failed $registrationAttempts times; $result")
                // show the user that the device data could not be downloaded
                val errorMessageTextRes =
                    if (result.errorCode == HCPErrorCode.NO_XML_DATUM.value) R.string.setup_pairing_final_device_data_download_failed else
                        R.string.setup_pairing_final_device_data_initialization_failed
                errorMessage.onNext(resourceHelper.getString(errorMessageTextRes))
                // A rejected connection stage offers the continue button so the user can still
                // finish.
                showContinueButton()
            } else {
                logger.verbose("waitForHaConnectionPromise FINISHED")
            }

            // Tracks Step3 with the rejection error, or null when resolved.
            val trackActionData = appInfo.getActionSuccessTrackingDataPair(
                "Check.HASynchronisation.Step3",
                result,
                toParameters()
            )
            trackAnalyticsActionUC.execute(trackActionData.first, trackActionData.second)
        }

        return deferred
    }

    private fun waitForHaConnectionTask(deferred: DeferredObject<Boolean, Error, Unit>) {
        // Without homePrilaBex nothing is observed and only the timeout can settle the deferred,
        // with false.
        homePrilaBex?.let {
            // Looked up by the category, which createHomePrilaBex set to the discovery identifier.
            val observable = moduleManager.observeModuleByHaId(it.getCategory())
            waitForHaSubscription = observable.subscribe { module ->
                logger.debug("getHomeApplianceModuleObservable module: " + module + " , " + module?.homeApplianceModel?.applianceModel?.isPaired())
                // Null emissions are skipped; the subscription stays open until a module appears.
                if (module != null) {
                    // use the appliance data held by the module from now on
                    homePrilaBex = module.homePrilaBex
                    // combineLatest emits only after both streams have produced a value, and then
                    // on every change of either, paired as service state and error state.
                    val serviceAndErrorStates =
                        Observable.combineLatest(
                            module.homeApplianceModel.applianceBaseRx.serviceState(),
                            module.homeApplianceModel.applianceBaseRx.errorState()
                        ) { serviceState, errorState -> serviceState to errorState }
                    // Drops the instantiation-time subscription so only the module's states drive
                    // this stage.
                    instantiateHaSubscription?.unsubscribe()
                    instantiateHaSubscription = bindings.subscribeBindingOn(serviceAndErrorStates, {
                        val serviceState = it.first
                        val errorState = it.second
                        when (serviceState) {
                            ServiceState.ERROR -> {
                                logger.info("HCPService-Core failed with error $errorState")
                                // Only configuration errors reject; any other error resolves with
                                // false as a fallback, so for example a network-side error lets
                                // the flow continue.
                                if (errorState.isConfigurationError()) {
                                    deferred.rejectIfPending(
                                        errorFactory.createHcpErrorStateError(errorState ?: ErrorState.UNDEFINED)
                                    )
                                } else {
                                    //resolve to continue anyways (fallback)
                                    deferred.resolveIfPending(false)
                                }
                            }

                            ServiceState.INITIALIZED -> {
                                deferred.resolveIfPending(true)
                            }

                            else -> {
                                // ignore other states as we don't care about them for the pairing
                            }
                        }
                    }, backgroundScheduler, backgroundScheduler)
                }
            }
        }
    }

    /**
     * Instantiates the home appliance with [homeApplianceManager].
     * Returns a promise that is resolved or rejected by the pairing callbacks
     */
    private fun startInstantiateHa(): Deferred<Boolean, Error, Unit> {
        // Resolved or rejected from the pairing callbacks, the service-state handler, the
        // one-time-token path or the 125-second timeout.
        val deferred = DeferredObject<Boolean, Error, Unit>()

        progressLabel.onNext(
            resourceHelper.getFormattedString(
                R.string.setup_ha_synchronization_ha_initialization_running,
                smartphoneTypeName
            )
        )

        val instantiateHATimeoutRunnable = Runnable {
            instantiateHaDeferred.rejectIfPending(
                errorFactory.createAppInternalError(InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA)
            )
        }
        // Timeout delay is INSTANTIATE_HA_TIMEOUT, 125 seconds.
        mainLooperHandler.postDelayed(instantiateHATimeoutRunnable, INSTANTIATE_HA_TIMEOUT)

        // Replace any old deferred with a new one
        hubPairingDeferred = DeferredObject<Boolean, Error, Unit>() as Deferred<Boolean, Error, Unit>

        // Only the first discovered address is used for the appliance URI.
        val localAddress = discoveryResult.addresses?.firstOrNull()
        val localAccount = account

        // An account is required; an address is required only for non-Bluetooth setups, which
        // connect through it.
        if (localAccount != null && (isBluetooth || localAddress != null)) {
            homePrilaBex = createHomePrilaBex(
                discoveryResult,
                localAddress,
                localAccount
            )
            regport = discoveryResult.regport
        } else {
            logger.info("The MDNS discovery result {} does not provide addresses.", discoveryResult)
            deferred.rejectIfPending(
                errorFactory.createAppInternalError(InternalErrorCode.PAIRING_NO_LOCAL_ADDRESS_IN_DISCOVERY)
            )
        }

        // the deferred will be resolved or rejected by the HCP Service
        instantiateHaDeferred = deferred
        if (isBluetooth) {
            instantiateBtHa(deferred)
        } else {
            instantiateSapHa(deferred)
        }

        // Runs for both outcomes: cancels the timeout and the service-state subscription, and on
        // rejection shows the failure text.
        deferred.always { state, _, result ->
            mainLooperHandler.removeCallbacks(instantiateHATimeoutRunnable)
            instantiateHaSubscription?.unsubscribe()
            instantiateHaSubscription = null

            logger.verbose("instantiateHaPromise state: $state error:$result")
            if (state == Promise.State.REJECTED) {
                logger.info("instantiateHaPromise failed; $result")
                errorMessage.onNext(
                    resourceHelper.getFormattedString(
                        R.string.setup_ha_synchronization_ha_initialization_failure,
                        smartphoneTypeName
                    )
                )
                // On a non-Bluetooth failure the appliance is shut down and dropped so a retry
                // creates a new one; Bluetooth appliances are left running here.
                if (!isBluetooth) {
                    homeAppliance?.shutdown() //do not take this for BT
                    homeAppliance = null
                    homeApplianceManager.hasAppliance(discoveryResult.getIdentifier())
                }
            } else {
                logger.verbose("instantiateHaPromise FINISHED")
            }

            // Stops the BTM scan started in init, whether instantiation succeeded or failed.
            if (discoveryResult.isBtm) {
                removeBtmPairingApplianceUC.stopScan()
            }
            val trackActionData = appInfo.getActionSuccessTrackingDataPair(
                "Check.HASynchronisation.Step1",
                result,
                toParameters()
            )
            trackAnalyticsActionUC.execute(trackActionData.first, trackActionData.second)
        }

        return deferred
    }

    private fun instantiateBtHa(deferred: DeferredObject<Boolean, Error, Unit>) {
        // Without an account the stage is rejected with the login-required error.
        account?.let {
            // The appliance comes from the manager's pairing promise; a null appliance rejects the
            // stage.
            homeApplianceManager.pairAppliance(discoveryResult).then(DoneCallback<HomeAppliance> { haParam ->
                if (haParam == null) {
                    deferred.rejectIfPending(
                        errorFactory.createAppInternalError(InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED)
                    )
                } else {
                    haParam.addPairingListener(this)
                    // The appliance is stored before startPairing, so pairing callbacks see it.
                    this.homeAppliance = haParam
                    haParam.startPairing()
                }
            })
        } ?: run {
            logger.info("Cannot instantiate HomeAppliance, because the account object was set to null. Maybe Pairing was canceled by the User")
            deferred.rejectIfPending(errorFactory.createAppInternalError(InternalErrorCode.ACTION_REQUIRES_LOGIN))
        }
    }

    /**
     * Called by the HomeAppliance object to indicate a state change.
     * It will reject [instantiateHaDeferred] if required.
     */
    private fun onServiceStateChanged(serviceState: ServiceState?) {
        // With no appliance the process was already aborted, so any state change rejects the
        // instantiation stage.
        homeAppliance?.let {
            when (serviceState) {
                ServiceState.NO_CREDENTIALS -> {
                    logger.debug("Start pairing with home appliance")
                    // NO_CREDENTIALS is the cue to begin credential exchange; the results come
                    // back through pairedHomeAppliance and hubCycleCompleted.
                    it.startPairing()
                }

                ServiceState.ERROR -> {
                    // The current error state is read from the appliance; a missing one is
                    // reported as UNDEFINED.
                    val errorState = it.errorState().get()
                    logger.info("HCPService-Core failed with error {}", errorState)
                    instantiateHaDeferred.rejectIfPending(
                        errorFactory.createHcpErrorStateError(errorState ?: ErrorState.UNDEFINED)
                    )
                }

                else -> {
                    // ignore other state changes
                    logger.warn("home appliance state changed: $serviceState")
                }
            }
        } ?: run {
            logger.info("HomeAppliance is null. Process already aborted.")
            instantiateHaDeferred.rejectIfPending(
                errorFactory.createAppInternalError(InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED)
            )
        }
    }

    // Track successful pairing
    private fun trackSuccessfulPairing() {
        // Appliance type and brand come from the tracking parameters; a missing or null value is
        // sent as "N/A".
        val bundle = toParameters()
        attributionTrackManager.trackEvent(
            "SUCCESSFUL_PAIRING",
            callbackParameters = mapOf(
                "APPLIANCE_TYPE" to (bundle["APPLIANCE_TYPE"] as String? ?: "N/A"),
                "BRAND" to (bundle["BRAND"] as String? ?: "N/A")
            )
        )
    }

    /**
     * Clears the temporary keys, removes the pairing listener and shuts down the home appliance
     * if the [homeApplianceManager] does not hold it
     */
    private fun cleanup() {
        logger.verbose("cleanup")
        // Flags onRetry to rebuild the stage list before the next run.
        isCleanedUp = true
        // clear temporary keys from backend model
        homePrilaBex?.let {
            // Writing null removes the temporary AES key and IV stored by pairedHomeAppliance.
            it.writeAesKey(null, secureKeyValueStore)
            it.writeAesIv(null, secureKeyValueStore)
        }
        homeAppliance?.let {
            it.removePairingListener(this)
            // The appliance is shut down only when the manager does not hold it; a held appliance
            // stays alive.
            if (!homeApplianceManager.hasAppliance(discoveryResult.getIdentifier())) {
                it.shutdown()
            }
        }
        // Clearing these makes later callbacks take their null branches and reject as cancelled.
        homePrilaBex = null
        homeAppliance = null
    }

    /**
     * Shuts down the home appliance if the [homeApplianceManager] does not hold it,
     * disconnects bluetooth if no home appliance exists
     */
    private fun shutdownHomeApplianceIfUnused() {
        // Nothing is shut down when the manager already holds the appliance.
        if (!homeApplianceManager.hasAppliance(discoveryResult.getIdentifier())) {
            homeAppliance?.shutdown() ?: run {
                // no home appliance has been created yet, disconnect bluetooth
                utilsWrapper.disconnectBluetooth()
            }
        }
    }

    private fun showContinueButton() {
        bottomContinueButtonVisible.onNext(true)
    }

    private fun showHotlineButton() {
        actionButtonText.onNext(resourceHelper.getString(R.string.setup_service_hotline))
    }

    // Null while no error exists; known connection and token errors are shown with their code,
    // other errors show either their own title or the error message combined with it.
    override val title: Observable<String?> get() {
        return Observable.combineLatest(
            errorMessage,
            lastError
        ) { message, error ->
            error?.let {
                return@combineLatest when {
                    ErrorCodeUtils.hasErrorCode(it,
                        InternalErrorCode.HA_CONNECTION_TO_HUB_TIMED_OUT.value,
                        InternalErrorCode.SETUP_ONE_TIME_PAIRING_TOKEN_UNAVAILABLE.value,
                        InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA.value,
                        CloudErrorCode.HA_NOT_CONNECTED.value,
                        HCPErrorCode.FAILURE_WEBSOCKET.value
                    ) -> resourceHelper.formatErrorWithCode(it)

                    else -> {
                        if (message == null) it.title else resourceHelper.formatErrorMessage(it, message)
                    }
                }
            }

            return@combineLatest null
        }.distinctUntilChanged()
    }

    override val bottomButtons: Observable<ItemDetailsViewModel?> get() {
        // Each distinct error gets a solution built from the error, the registration attempt count
        // and this view as fallback; no error gives no buttons.
        return lastError.distinctUntilChanged().map { error: Error? ->
            error?.let {
                return@map createErrorSolution(resourceHelper, it, registrationAttempts, this)
            }

            null
        }
    }

    override fun onPositiveAction() {
        // The hotline action tracks the tap and leaves the setup for the manual installation step.
        trackAnalyticsActionUC.execute("Tap.Button.Hotline", toParameters())
        shutdownAndNavigate(PairingSteps.NO_INSTALLATION_MANUAL)
    }

    override fun onStart() {
        // Every start of the step shows the contact-data alert through the event bus.
        showContactDataAlert()
    }

    private fun showContactDataAlert() {
        val alertViewBuilder: BaseAlertDialogFragment.BaseAlertBuilder<*, *> =
            SetupContactDataAlertView.Builder().setTitle(
                    resourceHelper.getString(
                        R.string.setup_contact_data_alert_view_title
                    )
                )
                .setMessage(
                    resourceHelper.getString(
                        R.string.setup_contact_data_alert_view_message
                    )
                )
        // The tag identifies the alert view when it is shown.
        eventBus.post(ShowAlertViewEvent(alertViewBuilder, "CONTACT_DATA_ALERT_VIEW_TAG"))
    }

    override fun onStop() {
        // Stopping the view exits pairing, disconnecting the appliance first.
        shutdownAndNavigate(PairingSteps.EXIT_PAIRING)
    }

    override fun onBack() {
        progressLabel.onNext(
            resourceHelper.getString(
                R.string.setup_pairing_final_device_data_download_progress
            )
        )

        // Deletes the stored appliance before restarting the stage chain.
        homePrilaBex?.let {
            homeApplianceManager.deleteAppliance(it)
        }
        startStepProcess()

        trackAnalyticsActionUC.execute("Tap.Button.Retry", toParameters())
    }

    override fun onHotline() {
        // Restarts from the connection step matching the pairing type, then clears all pairing
        // state.
        if (isBluetooth) {
            nextStepTrigger.onNext(PairingSteps.BT_CONNECT_TO_APPLIANCE)
        } else {
            nextStepTrigger.onNext(PairingSteps.PAIRING_GUIDANCE_WEB)
        }
        cleanup()

        trackAnalyticsActionUC.execute("Tap.Button.Restart", toParameters())
    }

    override fun finishStep() {
        // Disconnects the appliance and moves to the final pairing step.
        shutdownAndNavigate(PairingSteps.PAIRING_FINAL)
    }

    /**
     * Called by the view to close or exit the setup
     */
    override fun close() {
        // Shutdown is checked before cleanup, which clears homeAppliance.
        shutdownHomeApplianceIfUnused()
        cleanup()
        nextStepTrigger.onNext(PairingSteps.EXIT_PAIRING)

        trackAnalyticsActionUC.execute("Tap.Button.Cancel", toParameters())
    }

    override fun performStepAction() {
        // The confirm dialog appears only when isRunning holds false; a null value shows nothing.
        if (isRunning.value == false) {
            val alertDialogData = CustomAlertDialogData(
                title = StringAppValueRes(R.string.setup_ha_synchronization_confirm_exit_dialog_title),
                description = StringAppValueRes(R.string.setup_ha_synchronization_confirm_exit_dialog_description),
                primaryButtonName = StringAppValueRes(R.string.setup_ha_synchronization_confirm_exit_dialog_confirm_button_title),
                primaryButtonAction = {
                    shutdownHomeApplianceIfUnused()
                    cleanup()
                    nextStepTrigger.onNext(PairingSteps.EXIT_PAIRING)
                },
                secondaryButtonName = StringAppValueRes(R.string.setup_ha_synchronization_confirm_exit_dialog_cancel_button_title),
                secondaryButtonAction = { /* do nothing */ })
            eventBus.post(ShowAlertDialogEvent(alertDialogData))
        }
    }

    override fun onRetry() {
        // After cleanup the chain is rebuilt from the original stage list before restarting.
        if (isCleanedUp) {
            isCleanedUp = false
            deferredCreators = _promiseChainDeferredList.toMutableList()
        }
        startStepProcess()
        trackAnalyticsActionUC.execute("Tap.Button.Retry", toParameters())
    }

    private fun toHubCycleError(hcaHubConnectionResult: HCAHubConnectionResult?): Error? {
        // Null hub results and successful results map to no error.
        return hubConnectionErrorCode(hcaHubConnectionResult)?.let {
            errorFactory.createAppInternalError(it)
        }
    }

    private fun toPairingError(pairingResult: PairingCompletedResult?): Error? {
        return pairingCompletedErrorCode(pairingResult)?.let {
            errorFactory.createAppInternalError(it)
        }
    }

    private fun shutdownAndNavigate(nextStep: PairingSteps) {
        trackAnalyticsActionUC.execute("Setup.Pairing.Done", toParameters())
        // Only disconnects; shutdown is left to cleanup and shutdownHomeApplianceIfUnused.
        homeAppliance?.disconnect()
        nextStepTrigger.onNext(nextStep)
    }

    override fun toParameters(): MutableMap<String, Any> {
        // Adds the pairing type, "BT" or "SAP", to the base tracking parameters.
        return super.toParameters().toMutableMap().apply { this["PAIRING_TYPE"] = if (isBluetooth) "BT" else "SAP" }
    }

    private fun hubConnectionErrorCode(hcaHubConnectionResult: HCAHubConnectionResult?): InternalErrorCode? {
        // Bluetooth keeps each failure distinct, e.g. INVALID_HUB_SUPPLIED maps to its own BT
        // code, while the other path folds INVALID_HUB_SUPPLIED, INVALID_ED_DATA_SUPPLIED and
        // UNAVAILABLE into one unavailable code; unlisted results give null.
        if (isBluetooth) {
            hcaHubConnectionResult?.let {
                return when (it) {
                    HCAHubConnectionResult.UNDEFINED -> InternalErrorCode.BT_HA_CONNECTION_TO_HUB_UNDEFINED
                    HCAHubConnectionResult.NO_HUB_SUPPLIED -> InternalErrorCode.BT_HA_CONNECTION_TO_HUB_NO_HUB_SUPPLIED
                    HCAHubConnectionResult.INVALID_HUB_SUPPLIED -> InternalErrorCode.BT_HA_CONNECTION_TO_HUB_INVALID_HUB_SUPPLIED
                    HCAHubConnectionResult.INVALID_ED_DATA_SUPPLIED -> InternalErrorCode.BT_HA_CONNECTION_TO_HUB_INVALID_ED_DATA_SUPPLIED
                    HCAHubConnectionResult.UNAVAILABLE -> InternalErrorCode.BT_HA_CONNECTION_TO_HUB_UNAVAILABLE
                    HCAHubConnectionResult.HUB_CONNECTION_TIMEOUT -> InternalErrorCode.BT_HA_CONNECTION_TO_HUB_TIMEOUT
                    else -> null
                }
            }
        } else {
            hcaHubConnectionResult?.let {
                return when (it) {
                    HCAHubConnectionResult.INVALID_HUB_SUPPLIED,
                    HCAHubConnectionResult.INVALID_ED_DATA_SUPPLIED,
                    HCAHubConnectionResult.UNAVAILABLE -> InternalErrorCode.HA_CONNECTION_TO_HUB_UNAVAILABLE

                    HCAHubConnectionResult.HUB_CONNECTION_TIMEOUT -> InternalErrorCode.HA_CONNECTION_TO_HUB_TIMED_OUT
                    else -> null
                }
            }
        }
        return null
    }

    private fun pairingCompletedErrorCode(pairingResult: PairingCompletedResult?): InternalErrorCode? {
        // Only Bluetooth pairing results map to errors; for other setups this always returns null.
        if (isBluetooth) {
            pairingResult?.let {
                return when (it) {
                    PairingCompletedResult.INTERNAL_ERROR -> InternalErrorCode.BT_FINALISATION_INTERNAL_ERROR
                    PairingCompletedResult.END_DEVICE_ERROR -> InternalErrorCode.BT_FINALISATION_APPLIANCE_ERROR
                    PairingCompletedResult.END_DEVICE_TIMEOUT -> InternalErrorCode.BT_FINALISATION_TIMEOUT
                    PairingCompletedResult.EXTERNAL_ERROR -> InternalErrorCode.BT_FINALISATION_EXTERNAL_ERR
                    PairingCompletedResult.REGISTRATION_FAILED -> InternalErrorCode.BT_FINALISATION_REGISTRATION_FAILED
                    else -> null
                }
            }
        }
        return null
    }

    override fun pairedHomeAppliance(aesKey: String?, aesIv: String?) {
        // The key and IV are stored before hubPairingDeferred resolves, so hubCycleCompleted
        // resolves the stage only once they are written.
        homePrilaBex?.let {
            logger.debug("Home appliance successfully paired.")
            // store Aes Key
            it.writeAesKey(aesKey, secureKeyValueStore)
            it.writeAesIv(aesIv, secureKeyValueStore)

            hubPairingDeferred?.resolveIfPending(true)
        } ?: run {
            // Cannot register HomeAppliance, because the HomePrilaBex object was set to null.
            // Maybe Pairing was canceled by User
            logger.info("pairedHomeAppliance - Cannot register HomeAppliance, because the HomePrilaBex object was set to null. Maybe Pairing was canceled by the User")
            // Without homePrilaBex the listener is detached and the hub deferred rejected, which
            // makes hubCycleCompleted reject the instantiation stage.
            homeAppliance?.removePairingListener(this)
            hubPairingDeferred.rejectIfPending(
                errorFactory.createAppInternalError(InternalErrorCode.PAIRING_POSSIBLY_CANCELED)
            )
        }
    }

    override fun pairingCompleted(pairingCompletedResult: PairingCompletedResult?) {
        // Completion has arrived, so the ten-second fallback update is no longer needed.
        registrationRunnable?.let { mainLooperHandler.removeCallbacks(it) }
        val error = toPairingError(pairingCompletedResult)
        logger.verbose("pairingCompleted error?{} ", error)
        // Success needs a live appliance and no mapped error; the appliance data is updated and
        // the account refreshed before the registration stage resolves.
        if (homeAppliance != null && error == null) {
            homePrilaBex?.let { homeApplianceManager.updateAppliance(it) }
            restClient.refreshAccount()
            registrationDeferred.resolveIfPending(true)
        } else {
            (registrationDeferred as Deferred<Boolean, Error?, Unit>?).rejectIfPending(error)
        }
    }

    override fun hubCycleCompleted(hcaHubConnectionResult: HCAHubConnectionResult?) {
        // A mapped hub error detaches the listener and rejects instantiation at once.
        toHubCycleError(hcaHubConnectionResult)?.apply {
            homeAppliance?.removePairingListener(this@SetupPairingSynchronizationNewViewModel)
            instantiateHaDeferred.rejectIfPending(this)
        } ?: run {
            homePrilaBex?.let {
                logger.debug("Home appliance hub cycle successfully paired.")

                // Waits for the AES keys from pairedHomeAppliance; if they are already stored the
                // done callback runs at once, and a rejected hub deferred rejects instantiation.
                hubPairingDeferred?.done {
                    logger.debug("AesKeys successfully stored.")
                    instantiateHaDeferred.resolveIfPending(true)
                }?.fail {
                    logger.verbose("AesKeys could not be stored.")
                    instantiateHaDeferred.rejectIfPending(
                        errorFactory.createAppInternalError(InternalErrorCode.PAIRING_POSSIBLY_CANCELED)
                    )
                }
            } ?: run {
                // Cannot register HomeAppliance, because the HomePrilaBex object was set to null.
                // Maybe Pairing was canceled by User
                logger.info("hubCycleCompleted - Cannot register HomeAppliance, because the HomePrilaBex object was set to null. Maybe Pairing was canceled by the User")
                instantiateHaDeferred.rejectIfPending(
                    errorFactory.createAppInternalError(InternalErrorCode.PAIRING_POSSIBLY_CANCELED)
                )
            }
        }
    }

    private suspend fun getOneTimePairingToken(): Result<String> {
        // Fetched for the discovery identifier; token failures reject the instantiation stage, not
        // just this call.
        val result = getOneTimePairingTokenUC.execute(discoveryResult.identifier)
        // Any exception other than ErrorThrowable or a timeout falls to the else branch, where
        // getOrNull is null, so it yields success with an empty token.
        return when (val error = result.exceptionOrNull()) {
            is ErrorThrowable -> {
                logger.info("getOneTimePairingToken error:${error.error}")
                // No valid oneTimeToken available. Force recovery of pairing flow
                instantiateHaDeferred.rejectIfPending(
                    errorFactory.createAppInternalError(InternalErrorCode.SETUP_ONE_TIME_PAIRING_TOKEN_UNAVAILABLE)
                )
                Result.failure(error)
            }

            is TimeoutCancellationException -> {
                logger.info("getOneTimePairingToken timeout")
                // No valid oneTimeToken available. Force recovery of pairing flow
                instantiateHaDeferred.rejectIfPending(
                    errorFactory.createAppInternalError(InternalErrorCode.SETUP_ONE_TIME_PAIRING_TOKEN_UNAVAILABLE)
                )
                Result.failure(Exception("OneTimePairingToken timeout"))
            }

            else -> Result.success(result.getOrNull() ?: "")
        }
    }

    override fun requestOneTimeToken() {
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PAIRING_ONE_TIME_PAIRING_TOKEN)) {
            // The token is fetched in a coroutine on the default dispatcher, tied to the view
            // model's scope.
            viewModelScope.launch(context = defaultDispatcher) {
                getOneTimePairingToken().onSuccess { oneTimeToken ->
                    // Send authentication to the appliance
                    homeAppliance?.let { appliance ->
                        appliance.provideOneTimeToken(oneTimeToken).also { accepted ->
                            logger.verbose("requestOneTimeToken HomeAppliance accepted oneTimeToken? $accepted")
                        }
                    } ?: run {
                        logger.info("requestOneTimeToken HomeAppliance is null. Process already aborted.")
                        instantiateHaDeferred.rejectIfPending(
                            errorFactory.createAppInternalError(InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED)
                        )
                    }
                }
            }
        } else {
            logger.info("requestOneTimeToken FeatureToggle is off should not get here. Ignored")
            // With the toggle off the appliance is answered with an empty token.
            homeAppliance?.let { appliance ->
                appliance.provideOneTimeToken("")
            } ?: run {
                logger.info("requestOneTimeToken HomeAppliance is null. Process already aborted.")
                instantiateHaDeferred.rejectIfPending(
                    errorFactory.createAppInternalError(InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED)
                )
            }
        }
    }
}
