/*
 * Runs the pairing step that hands the home Wi-Fi SSID and password to an appliance, over
 * Bluetooth or through the appliance's own access point, and then checks the result. The step is a
 * list of deferred creators. Bluetooth uses only the credential transfer. The access-point path
 * adds a reconnect to the home Wi-Fi and a discovery search for the appliance on it. Each creator
 * returns a DeferredObject that is settled by callbacks, a 45-second timeout or setWifiCompleted,
 * and each always-callback cancels its timers, counts failures in the shared failureCount and
 * tracks analytics. Base-class error state feeds title and bottomButtons, and the navigation
 * overrides choose the next PairingSteps value.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.annotation.SuppressLint
import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import bluetooth.DefaultBluetoothViewCallbacks
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertViewEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.pairing.error.PairingErrorHandler
import com.telvivel.welvirix.app.ui2019.pairing.error.createViewModel
import com.telvivel.welvirix.app.ui2019.pairing.error.WiFiErrorAction
import com.telvivel.welvirix.app.ui2019.pairing.utils.WelviRixSapConnectionManager
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.extensions.redact
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import com.telvivel.welvirix.app.utils.extensions.resolveIfPending
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.HomeApplianceSAPListener
import com.telvivel.welvirix.hcpservice.NetworkAddress
import com.telvivel.welvirix.hcpservice.WiFiRegistrationResult
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import kotlin.Pair
import kotlin.Unit
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.jdeferred.AlwaysCallback
import org.jdeferred.Deferred
import org.jdeferred.DoneCallback
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.Collections

/**
 * The constructor inputs fix the path for the whole instance: isBluetooth chooses the step list
 * and the navigation targets, and ssid, password and the optional addresses are what gets sent.
 * mainLooperHandler carries the timeouts and backgroundScheduler the subscriptions. vib defaults
 * to the value in discoveryResult.
 */
@Suppress("LongParameterList")
class SetupShareCredentialsNewViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: Account?,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val wifiManager: WifiManager,
    private val connectivityManager: ConnectivityManager,
    override val discoveryResult: HomeApplianceDiscoveryResult,
    private val isBluetooth: Boolean,
    private val ssid: String,
    private val password: String,
    private val ipv4Address: NetworkAddress?,
    private val ipv6Address: NetworkAddress?,
    override val serialNumber: String?,
    override val appInfo: TrackingCommandBuilder,
    private val utilsWrapper: WifiPairingDependencyFactory,
    private val welviRixSapConnectionManager: WelviRixSapConnectionManager?,
    private val mainLooperHandler: Handler = Handler(Looper.getMainLooper()),
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    override val vib: String? = discoveryResult.vib
) : BasePairingStepViewModel(application), PairingErrorHandler, HomeApplianceSAPListener {

    // Action offered by the error solution for the last error
    private var lastWiFiErrorAction: WiFiErrorAction? = null

    // region Used For Platform Specific Orchestration
    override var deferredCreators: MutableList<() -> Deferred<Boolean, Error, Unit>> = if (isBluetooth) {
        // The Bluetooth path has a single step, and the list is wrapped so that all access to it
        // goes through one lock.
        Collections.synchronizedList(
            mutableListOf(
                { createSendCredentialsPromise() }
            )
        )
    } else {
        // Access-point path: after sending, the phone must be back on the home Wi-Fi before the
        // appliance can be found there, so the reconnect creator sits between send and find.
        mutableListOf(
            { createSendCredentialsPromise() },
            { createWifiReconnectPromise() },
            { createFindHomeAppliancePromise() }
        )
    }
    // endregion Used for platform specific orchestration


    // region WelviRix SAP
    private var sendCredentialsDeferred: Deferred<Boolean, Error, Unit>? = null
    /**
     * Shared by all three promises and never reset in this class, so failures add up across steps
     * and retries. For example, a send failure (1), a reconnect failure (2) and a find failure (3)
     * together bring up the hotline button.
     */
    private var failureCount = 0
    /**
     * Held so that the find promise's always-callback can stop listening to discovery results.
     */
    private var findHomeApplianceSubscription: Subscription? = null
    /**
     * Set by observeConnectionState and dropped when the send promise settles.
     */
    private var connectionStateSubscription: Subscription? = null
    /**
     * Read and cleared only in onCleared, where it is unregistered if set.
     */
    private var reconnectNetworkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * The appliance delivered by pairAppliance or connectAppliance. It stays null until then, and
     * shutdownHomeAppliance falls back to the Bluetooth shutdown while it is null.
     */
    private var homeAppliance: HomeAppliance? = null
    // endregion WelviRix SAP

    // region WifiStuff
    private var wifiCheckStarted = false
    /**
     * Records whether wifiNetworkCallback is registered right now, so that onStop, onStart and
     * clearWifiCallback register or unregister only according to it.
     */
    private var wifiCallbackRegistered = false
    /**
     * Kept after onStop so that onStart can register the same callback again; clearWifiCallback
     * drops it.
     */
    private var wifiNetworkCallback: ConnectivityManager.NetworkCallback? = null
    // endregion WifiStuff

    private var discoveredResult : HomeApplianceDiscoveryResult? = null
    /**
     * Lazy, so the first read fixes the value. If anything reads it before onDiscoveryMatched
     * stores a match, it stays discoveryResult for the rest of the instance.
     */
    val effectiveDiscoveryResult : HomeApplianceDiscoveryResult by lazy { discoveredResult ?: discoveryResult }

    private val logger = loggerOf(SetupShareCredentialsNewViewModel::class.java)

    // region WelviRix SAP connection methods
    private fun sendCredentials(deferred: DeferredObject<Boolean, Error, Unit>) {
        // Bluetooth pairing: a Bluetooth error tears down the appliance and jumps to the fallback
        // connect step instead of rejecting the deferred.
        val deferredAppliance = if (isBluetooth) {
            utilsWrapper.init(object : DefaultBluetoothViewCallbacks {
                override fun onError(reason: BluetoothViewCallbacks.Error, throwable: Throwable?) {
                    shutdownHomeAppliance()
                    nextStepTrigger.onNext(PairingSteps.BT_CONNECT_FALLBACK)
                }
            })
            homeApplianceManager.pairAppliance(discoveryResult)
        } else {
            // Access-point path: if the link drops, the manager is stopped and whichever promise
            // is current, not only the send promise, is rejected with the network info attached
            // for the log. With a null manager, no drop handling is installed.
            welviRixSapConnectionManager?.start {
                logger.error("WelviRix disconnected")
                welviRixSapConnectionManager?.stop()
                currentDeferred?.let {
                    val error: Error = utilsWrapper.createAppInternalError(
                        InternalErrorCode.SETUP_HA_CONNECTION_LOST,
                        resourceHelper
                    )
                    error.setData(welviRixSapConnectionManager?.getCurrentNetworkInfoForErrorLog())
                    it.rejectIfPending(error)
                }
            }
            homeApplianceManager.connectAppliance(discoveryResult)
        }

        // Only the done path is handled here; a failed connection is left to the 45-second timeout
        // in createSendCredentialsPromise.
        deferredAppliance.then(DoneCallback<HomeAppliance> {
            homeAppliance = it
            if (it == null) {
                logger.error("createSendCredentialsPromise HomeAppliance was not initialized or was finalized already")
                deferred.rejectIfPending(utilsWrapper.createAppInternalError(InternalErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED, resourceHelper))
            } else {
                // The connection-state stream sends the credentials once the appliance is
                // connected, and registering as SAP listener lets setWifiCompleted settle the send
                // promise.
                observeConnectionState(it)
                it.addSAPListener(this)
            }
        })
    }

    /**
     * Try to reconnect to the WiFi whose credentials were shared with the appliance:
     * 1. If WiFi is already configured somewhere in the system, then reconnect
     * 2. If WiFi is not found then configure to setup a new WiFi
     */
    @SuppressLint("MissingPermission")
    private fun reconnectPreviousWifi() {
        // On Android Q and later nothing is reconnected here, so the reconnect promise depends on
        // the phone getting back onto the home Wi-Fi some other way before its timeout.
        if (utilsWrapper.sdkVersion >= Build.VERSION_CODES.Q) {
            logger.debug("tryReconnectToApplianceSetWiFi is not working on Android Q+")
        } else {
            // Looks for a saved network whose normalized SSID equals the entered one; the first
            // match wins.
            val homeWifiConfig: WifiConfiguration? = wifiManager.configuredNetworks?.firstOrNull { it ->
                utilsWrapper.normalizeSsid(it?.SSID) == ssid
            }
            val success = if (homeWifiConfig != null) {
                logger.debug("tryReconnectToApplianceSetWiFi previous homeWifiConfig.preSharedKey:${redact(homeWifiConfig.preSharedKey)}")
                // A saved key is kept as it is. Only a missing key is filled in, wrapped in double
                // quotes as WifiConfiguration expects, so a password abc is stored with quotes
                // around it.
                if (homeWifiConfig.preSharedKey == null) {
                    // Set the password to the one the user entered to successfully registered the appliance
                    homeWifiConfig.preSharedKey = String.format("\"%s\"", password)
                }
                // updateNetwork returns -1 when the update fails. In that case the entry's
                // existing networkId is used, so the network is still enabled.
                val updateId = wifiManager.updateNetwork(homeWifiConfig)
                val networkId = if (updateId != -1) updateId else homeWifiConfig.networkId

                logger.debug("SAP credentials going to reconnect to previously connected WiFi networkId:$networkId")
                // Passing true disables the other saved networks so the system joins this one; the
                // returned Boolean becomes success.
                wifiManager.enableNetwork(networkId, true)
            } else {
                // No saved entry exists, so a new one is added with both SSID and key wrapped in
                // double quotes.
                val newWifiConfiguration = utilsWrapper.createWifiConfiguration()
                newWifiConfiguration.SSID = String.format("\"%s\"", ssid)
                newWifiConfiguration.preSharedKey = String.format("\"%s\"", password)
                // addNetwork yields the id of the new entry, which is then enabled the same way as
                // a saved one.
                val networkId = wifiManager.addNetwork(newWifiConfiguration)
                wifiManager.enableNetwork(networkId, true)
            }

            logger.debug("SAP credentials going to reconnect to previously connected WiFi successful? $success")
            // reassociate runs whatever success was, making the supplicant join again so that the
            // enabled network is picked up.
            wifiManager.reassociate()
        }
    }
    // endregion WelviRix SAP connection methods

    // region WelviRix connection callback methods
    private fun unbindProcessFromNetwork() {
        // Bluetooth skips this. Passing null removes any process binding, so traffic follows the
        // default network again.
        if (!isBluetooth) {
            connectivityManager.bindProcessToNetwork(null)
        }
    }

    // endregion WelviRix connection methods

    // region WIFI methods
    private fun clearWifiCallback() {
        // Unregisters only a registered callback, then drops the reference in every case, so a
        // later onStart has nothing to register again.
        if (wifiCallbackRegistered) {
            wifiCallbackRegistered = false
            wifiNetworkCallback?.let {
                connectivityManager.unregisterNetworkCallback(it)
            }
        }
        wifiNetworkCallback = null
    }

    private fun startWifiCheck(b: DeferredObject<Boolean, Error, Unit>) {
            logger.debug("SAP credentials going to start wifi check with location permission")
            wifiCheckStarted = false
            // Each call builds a new callback, and the deferred it settles is the reconnect
            // promise passed in as b.
            val c: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    when {
                        // Being on the home Wi-Fi resolves true. Being on any other network except
                        // the appliance's "WelviRix" access point resolves false, a success
                        // without a match. While the phone is still on "WelviRix", nothing
                        // happens and the step keeps waiting.
                        isConnectedToHomeWifi() -> {
                            logger.debug("SAP credentials connected to paired wifi")
                            b.resolveIfPending(true)
                        }
                        "WelviRix" != utilsWrapper.normalizeSsid(wifiManager.connectionInfo.ssid) -> {
                            logger.warn("Connected to Wifi but not the one that was shared to Appliance: ${redact(wifiManager.connectionInfo.ssid)}")
                            b.resolveIfPending(false)
                        }
                    }
                }

                // Unavailability is only logged; a wait that never succeeds is ended by the
                // reconnect timeout.
                override fun onUnavailable() {
                    logger.warn("Connected to Wifi onUnavailable")
                    super.onUnavailable()
                }
            }
            // Registration happens before reconnectPreviousWifi runs, so the network switch it
            // causes reaches onAvailable.
            registerWifiNetworkCallback(c)
            wifiCallbackRegistered = true
            wifiNetworkCallback = c
            if (!wifiCheckStarted) {
                reconnectPreviousWifi()
                wifiCheckStarted = true
            }
    }

    private fun onDiscoveryMatched(b: DeferredObject<Boolean, Error, Unit>, data: HomeApplianceDiscoveryResult) {
        // Both conditions must hold: the phone has left the WelviRix access point, and the
        // result's identifier equals the one being paired. Every other result is ignored.
        if ("WelviRix" != utilsWrapper.normalizeSsid(wifiManager.connectionInfo.ssid) && data.identifier == discoveryResult.identifier) {
            discoveredResult = data
            b.resolveIfPending(true)
        }
    }

    private fun shutdownHomeAppliance() {
        // Nothing is shut down while the manager still holds an appliance for this identifier.
        // Otherwise the stored appliance is shut down, or Bluetooth is shut down when the ?. chain
        // yields null, for example before any appliance has arrived.
        if (!homeApplianceManager.hasAppliance(effectiveDiscoveryResult.identifier)) {
            homeAppliance?.shutdown() ?: run {
                utilsWrapper.shutdownBluetooth()
            }
        }
    }
    // endregion WIFI methods

    // region Promise creation methods
    private fun showHotlineMessage() {
        // Reached when failureCount reaches 3 in any promise's failure branch.
        actionButtonText.onNext(resourceHelper.getString(R.string.setup_service_hotline))
    }

    private fun mapRegistrationError(wiFiRegistrationResult: WiFiRegistrationResult?): Error? {
        // A null input and any result without a branch map to null, which setWifiCompleted treats
        // as success.
        return mapToInternalErrorCode(wiFiRegistrationResult)?.let { internalErrorCode ->
            utilsWrapper.createAppInternalError(internalErrorCode, resourceHelper)
        }
    }

    private fun createFindHomeAppliancePromise(): Deferred<Boolean, Error, Unit> {
        val findHADiscoveryDeferred = DeferredObject<Boolean, Error, Unit>()

        progressLabel.onNext(
            resourceHelper.getString(R.string.setup_share_credentials_looking_for_appliance_in_wifi)
        )

        // Discovery is restarted once at 30 seconds, which leaves 15 seconds of the 45-second
        // window for the fresh search to find the appliance.
        val restartDiscoveryRunnable = Runnable {
            logger.debug("HA Discovery is restarted while setup")
            homeApplianceDiscovery.restartDiscovery()
        }


        val timeoutRunnable = Runnable {
            logger.info("createFindHADiscoveryPromise timeout")
            val error =
                utilsWrapper.createAppInternalError(InternalErrorCode.SETUP_HA_NOT_FOUND_AFTER_SAP, resourceHelper)
            // The error carries the SSID and a lambda that checks the home Wi-Fi state when it is
            // called, not when the timeout fires, so whoever reads the data gets the state at that
            // moment.
            error.setData(Pair(ssid, { !isConnectedToHomeWifi() }))
            findHADiscoveryDeferred.rejectIfPending(error)
        }

        mainLooperHandler.postDelayed(timeoutRunnable, 45000L)
        mainLooperHandler.postDelayed(restartDiscoveryRunnable, 30000L)

        logger.debug("Going to start the find home appliance promise")
        // Discovery results are received and matched on backgroundScheduler, and each one goes
        // through onDiscoveryMatched.
        this.findHomeApplianceSubscription = bindings.subscribeBindingOn(
            HomeApplianceDiscovery.observeResults(),
            { args -> onDiscoveryMatched(findHADiscoveryDeferred, args.value) }, backgroundScheduler, backgroundScheduler
        )
        // Runs on either outcome. Both timers and the subscription are removed, so no late restart
        // or timeout touches a finished promise.
        findHADiscoveryDeferred.always(AlwaysCallback { state, _, rejected ->

            mainLooperHandler.removeCallbacks(restartDiscoveryRunnable)
            mainLooperHandler.removeCallbacks(timeoutRunnable)
            findHomeApplianceSubscription?.unsubscribe()
            findHomeApplianceSubscription = null
            // failureCount is logged before it is raised, so the first failure logs 0.
            if (state == Promise.State.REJECTED) {
                logger.info("Find HA Discovery failed $failureCount times; $rejected")
                errorMessage.onNext(resourceHelper.getString(R.string.setup_share_credentials_search_ha_failure))
                failureCount++
                if (failureCount >= 3) {
                    showHotlineMessage()
                }
            } else {
                logger.info("Find HA Discovery Finished")
            }

            // rejected is null on success, so this one tracking call serves both outcomes.
            appInfo.getActionSuccessTrackingDataPair(
                "Check.ShareCredentials.Find",
                rejected,
                toParameters()
            ).apply {
                trackAnalyticsActionUC.execute(first, second)
            }
        })
        return findHADiscoveryDeferred
    }

    private fun createSendCredentialsPromise(): Deferred<Boolean, Error, Unit> {
        val sendCredentialsDeferredTemp = DeferredObject<Boolean, Error, Unit>()
        // Stored in the field so that observeConnectionState and setWifiCompleted, which run
        // outside this method, can settle it.
        sendCredentialsDeferred = sendCredentialsDeferredTemp

        progressLabel.onNext(
            resourceHelper.getString(R.string.setup_share_credentials_transferring_credentials_to_appliance)
        )

        val timeoutRunnable = Runnable {
            logger.info("createSendCredentialsPromise timeout")
            sendCredentialsDeferredTemp.rejectIfPending(
                utilsWrapper.createAppInternalError(
                    InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA,
                    resourceHelper
                )
            )
        }

        // The timeout is posted before sendCredentials starts, so a connection that never delivers
        // an appliance still ends after 45 seconds.
        mainLooperHandler.postDelayed(timeoutRunnable, 45000L)

        sendCredentials(sendCredentialsDeferredTemp)

        // Cleanup on either outcome: connection-state updates stop, the timer is cancelled and, on
        // the access-point path, the connection manager is stopped.
        sendCredentialsDeferredTemp.always(AlwaysCallback { state, _, rejected ->
            connectionStateSubscription?.unsubscribe()
            connectionStateSubscription = null
            mainLooperHandler.removeCallbacks(timeoutRunnable)
            if (!isBluetooth) {
                welviRixSapConnectionManager?.stop()
            }

            if (state == Promise.State.REJECTED) {
                logger.info("Send credentials failed $failureCount times; $rejected")
                errorMessage.onNext(
                    resourceHelper.getFormattedString(
                        R.string.setup_share_credentials_send_credentials_connected_failure,
                        resourceHelper.getString(R.string.mobile_enddevice_type_smartphone)
                    )
                )
                failureCount++
                if (failureCount >= 3) {
                    unbindProcessFromNetwork() // try to unbind process if it is failing 3 times
                    showHotlineMessage()
                }
            } else {
                logger.info("createSendCredentialsPromise FINISHED")
                // On success the process binding is cleared, so the reconnect and find steps use
                // the default network.
                unbindProcessFromNetwork()
            }
            appInfo.getActionSuccessTrackingDataPair(
                "Check.ShareCredentials.Send",
                rejected,
                toParameters()
            ).apply {
                trackAnalyticsActionUC.execute(this.first, this.second)
            }
        })

        return sendCredentialsDeferredTemp
    }

    private fun createWifiReconnectPromise(): Deferred<Boolean, Error, Unit> {
        val reconnectDeferred = DeferredObject<Boolean, Error, Unit>()

        logger.debug("Going to start the wifi reconnect promise")

        // If the phone is already on the home Wi-Fi, the promise resolves with true at once and
        // both the timeout and the network callback are skipped; timeoutRunnable is then null.
        val timeoutRunnable = if (isConnectedToHomeWifi()) {
            logger.debug("SAP credentials already connected to paired wifi")
            reconnectDeferred.resolveIfPending(true)
            null
        } else {
            val function = Runnable {
                logger.info("createWifiReconnectPromise timeout")
                reconnectDeferred.rejectIfPending(utilsWrapper.createAppInternalError(InternalErrorCode.SETUP_HOME_WIFI_RECONNECT_NOT_POSSIBLE, resourceHelper))
            }
            // The timeout is posted before the check starts, because reconnectPreviousWifi may
            // trigger onAvailable quickly.
            mainLooperHandler.postDelayed(function, 45000L)
            startWifiCheck(reconnectDeferred)
            function
        }


        // A resolved value of false still counts as success here; it only means the phone reached
        // a network other than the home one.
        reconnectDeferred.always(AlwaysCallback { state, resolved, rejected ->
            timeoutRunnable?.let { mainLooperHandler.removeCallbacks(it) }
            if (state == Promise.State.REJECTED) {
                logger.info("Wifi reconnect failed $failureCount times; $rejected")
                errorMessage.onNext(
                    resourceHelper.getString(
                        R.string.setup_share_credentials_reconnect_failure
                    )
                )
                failureCount++
                if (failureCount >= 3) {
                    showHotlineMessage()
                }
            } else {
                logger.info("createWifiReconnectPromise ssidMatch: ${resolved}")
            }
            // Runs on both outcomes and drops the callback, so onStart will not register it again
            // after the reconnect has finished.
            clearWifiCallback()
            appInfo.getActionSuccessTrackingDataPair(
                "Check.ShareCredentials.Reconnect",
                rejected,
                toParameters()
            ).apply {
                trackAnalyticsActionUC.execute(first, second)
            }
        })

        return reconnectDeferred
    }

    private fun observeConnectionState(ha: HomeAppliance) {

        // Every CONNECTED emission sends the settings again, as a list with one entry built from
        // the entered SSID, password and addresses.
        connectionStateSubscription = bindings.subscribeBindingOn(ha.connectionState().observe(), { state ->
            logger.debug("SAPHomeAppliance connection state is changed to {}", state)

            if (state == ConnectionState.CONNECTED) {
                logger.debug("Going to send ssid ${redact(ssid)} to home appliance")
                val sendWifiSettingsResult = ha.setWifiSettings(
                    listOf(
                        utilsWrapper.createWiFiSettings(
                            ssid,
                            password,
                            ipv4Address,
                            ipv6Address
                        )
                    )
                )
                // True only logs; resolving is left to setWifiCompleted. False rejects the send
                // promise at once.
                if (sendWifiSettingsResult) {
                    logger.debug("Credentials sent to home appliance")
                } else {
                    // Locks on the deferred, the same lock setWifiCompleted uses, because this
                    // code runs on backgroundScheduler while the listener call may come from
                    // another thread.
                    sendCredentialsDeferred?.let { deferred ->
                        synchronized(deferred) {
                            deferred.rejectIfPending(
                                utilsWrapper.createAppInternalError(
                                    InternalErrorCode.SETUP_CHECK_WIFI_CREDENTIALS_FAILED,
                                    resourceHelper
                                )
                            )
                        }
                    }
                }
            }
        }, backgroundScheduler, backgroundScheduler)
    }

    private fun mapToInternalErrorCode(wiFiRegistrationResult: WiFiRegistrationResult?): InternalErrorCode? {
        // Each listed registration result maps one to one to its BT_WIFI_REG_ code.
        return when (wiFiRegistrationResult) {
            WiFiRegistrationResult.UNDEFINED -> InternalErrorCode.BT_WIFI_REG_UNDEFINED
            WiFiRegistrationResult.SCAN_FAILED -> InternalErrorCode.BT_WIFI_REG_SCAN_FAILED
            WiFiRegistrationResult.MISSING_INFORMATION -> InternalErrorCode.BT_WIFI_REG_MISSING_INFORMATION
            WiFiRegistrationResult.INVALID_SSID -> InternalErrorCode.BT_WIFI_REG_INVALID_SSID
            WiFiRegistrationResult.PASSPHRASE_CONSTRAINTS_NOT_MET -> InternalErrorCode.BT_WIFI_REG_PASSPHRASE_CONSTRAINTS_NOT_MET
            WiFiRegistrationResult.AUTH_FAILED_WRONG_PASSWORD -> InternalErrorCode.BT_WIFI_REG_AUTH_FAILED_WRONG_PASSWORD
            WiFiRegistrationResult.DHCP_ERROR -> InternalErrorCode.BT_WIFI_REG_DHCP_ERROR
            WiFiRegistrationResult.CONNECT_FAILURE -> InternalErrorCode.BT_WIFI_REG_CONNECT_FAILURE
            WiFiRegistrationResult.LOGIN_FAILED -> InternalErrorCode.BT_WIFI_REG_LOGIN_FAILED
            WiFiRegistrationResult.TIMEOUT -> InternalErrorCode.BT_WIFI_REG_TIMEOUT
            WiFiRegistrationResult.ABORTED -> InternalErrorCode.BT_WIFI_REG_ABORTED
            else -> null
        }
    }


    private fun isConnectedToHomeWifi(): Boolean {
        // Requires a completed supplicant handshake and a matching SSID; a null connectionInfo
        // gives false.
        val wifiInfo = wifiManager.connectionInfo
        logger.verbose("Current WiFi state: ${wifiInfo?.supplicantState} ssid:${redact(wifiInfo?.ssid)}")
        return SupplicantState.COMPLETED == wifiInfo?.supplicantState && ssid == utilsWrapper.normalizeSsid(
            wifiInfo.ssid
        )
    }

    private fun isAlreadyPaired(): Boolean {
        // Compares the account's appliance keys with the effective identifier; no account or no
        // appliance list gives false.
        return account?.homeAppliances()?.any { it.applianceKey == effectiveDiscoveryResult.identifier } ?: false
    }

    private fun registerWifiNetworkCallback(callback: ConnectivityManager.NetworkCallback) {
        // Only Wi-Fi networks that report the internet capability reach the callback.
        connectivityManager.registerNetworkCallback(
            utilsWrapper.createNetworkRequestBuilder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(), callback
        )
    }

    // endregion WIFI methods

    // region PairingStepViewModel methods
    override fun startStepProcess() {
        // Discovery is restarted before the base process starts, so fresh results can arrive
        // during the step.
        homeApplianceDiscovery.restartDiscovery()
        super.startStepProcess()
    }


    override fun setWifiCompleted(result: WiFiRegistrationResult?) {
        val error = mapRegistrationError(result)
        if (error == null) {
            // All good, sending the credentials to appliance was successful
            logger.debug("Set wifi completed")
            sendCredentialsDeferred?.let { deferred ->
                synchronized(deferred) {
                    deferred.resolveIfPending(true)
                }
            }
            // On the access-point path, the appliance is released once the credentials are in: the
            // listener is removed, the link is closed and the manager entry is dropped.
            if (!isBluetooth) {
                homeAppliance?.removeSAPListener(this)
                homeAppliance?.disconnect()

                homeApplianceManager.removeAppliance(discoveryResult.identifier)
            }
        } else {
            logger.error("Set wifi failed with error: {}", error)
            // The mapped error rejects the promise, so the code shown matches the registration
            // result.
            sendCredentialsDeferred?.let { deferred ->
                synchronized(deferred) {
                    deferred.rejectIfPending(error)
                }
            }
        }
    }

    override fun onContactSupport() {
        // Shows the contact alert by posting it on the event bus under the tag
        // CONTACT_DATA_ALERT_VIEW_TAG.
        val setupContactDataAlertView = utilsWrapper.getSetupContactDataAlertView()
            .setTitle(resourceHelper.getString(R.string.setup_contact_data_alert_view_title))
            .setMessage(resourceHelper.getString(R.string.setup_contact_data_alert_view_message))
        eventBus.post(
            ShowAlertViewEvent(
                setupContactDataAlertView,
                "CONTACT_DATA_ALERT_VIEW_TAG"
            )
        )
    }

    override fun onRestart() {
        logger.info("restartPairing")
        // A restart returns to the first step of the chosen path: connecting over Bluetooth, or
        // switching to the appliance network.
        if (isBluetooth) {
            nextStepTrigger.onNext(PairingSteps.BT_CONNECT_TO_APPLIANCE)
        } else {
            nextStepTrigger.onNext(PairingSteps.SAP_CHANGE_NETWORK)
        }
        trackAnalyticsActionUC.execute("Tap.Button.Restart", toParameters())
    }

    override fun onClose() {
        // Reads the action that bottomButtons left for the last error. Password or network errors
        // go back to credential input; anything else, including no error, repeats this step.
        if (lastWiFiErrorAction == WiFiErrorAction.REENTER_PASSWORD || lastWiFiErrorAction == WiFiErrorAction.SELECT_NETWORK_AGAIN) {
            nextStepTrigger.onNext(PairingSteps.NETWORK_CREDENTIALS_INPUT)
        } else {
            nextStepTrigger.onNext(PairingSteps.SHARE_CREDENTIALS)
            if (isBluetooth) {
                // On Bluetooth, the current appliance link is dropped before the step runs again.
                shutdownHomeAppliance()
            }
        }
    }

    override fun performStepAction() {
        logger.info("restartNetworkCredentialsStep")
        nextStepTrigger.onNext(PairingSteps.NETWORK_CREDENTIALS_INPUT)
        trackAnalyticsActionUC.execute("Tap.Button.RestartCredentialsInput", toParameters())
    }

    fun openSettings() {
        getApplication<Application>().startActivity(utilsWrapper.createWifiSettingsIntent())
    }

    override fun onRetry() {
        // A retry runs the whole step again, which also restarts discovery.
        startStepProcess()
        trackAnalyticsActionUC.execute("Tap.Button.Retry", toParameters())
    }

    override fun finishStep() {
        // The checks run in this order: an appliance already in the account exits pairing,
        // Bluetooth always goes on to synchronization, and the access-point path synchronizes only
        // when the register flag is set and otherwise goes to web guidance.
        if (isAlreadyPaired()) {
            logger.warn("Already Paired")
            nextStepTrigger.onNext(PairingSteps.EXIT_PAIRING)
            if (isBluetooth) {
                shutdownHomeAppliance()
            }
        } else if (isBluetooth) {
            nextStepTrigger.onNext(PairingSteps.PAIRING_SYNCHRONIZATION)
        } else if (effectiveDiscoveryResult.isRegisterFlag()) {
            nextStepTrigger.onNext(PairingSteps.PAIRING_SYNCHRONIZATION)
        } else {
            nextStepTrigger.onNext(PairingSteps.PAIRING_GUIDANCE_WEB)
        }
    }
    // endregion PairingStepViewModel methods

    // region ViewModel methods
    override fun onCleared() {
        // Copied to a local so the field can be cleared before the callback is unregistered.
        val networkCallback = reconnectNetworkCallback
        if(networkCallback != null) {
            reconnectNetworkCallback = null
            wifiCheckStarted = false

            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
        // When the view model goes away on the access-point path, the connection manager is
        // stopped and any process binding is cleared.
        if (!isBluetooth) {
            welviRixSapConnectionManager?.stop()
            connectivityManager.bindProcessToNetwork(null)
        }
        super.onCleared()
    }
    // endregion ViewModel methods

    // region AnalyticsTracking methods
    override fun toParameters(): MutableMap<String, Any> {
        // Adds PAIRING_TYPE, BT or SAP, to the base parameters used by every tracking call in this
        // class.
        return (super.toParameters() as MutableMap<String, Any>).apply {
            put("PAIRING_TYPE", if (isBluetooth) "BT" else "SAP")
        }
    }
    // endregion AnalyticsTracking methods

    override val title: Observable<String?> get() {
        // Emits only after both streams have emitted, and a null error gives a null title.
        return Observable.combineLatest(
            errorMessage,
            lastError
        ) { defaultMessage: String?, error: Error? ->
            error?.let {
                // These codes are shown together with their error code. Otherwise the error's own
                // title is used when there is no step message, or the step message is combined
                // with the error.
                if (ErrorCodeUtils.hasErrorCode(it,
                        InternalErrorCode.SETUP_HOME_WIFI_RECONNECT_NOT_POSSIBLE.value,
                        InternalErrorCode.SETUP_HA_NOT_FOUND_AFTER_SAP.value,
                        InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA.value,
                        InternalErrorCode.BT_WIFI_REG_PASSPHRASE_CONSTRAINTS_NOT_MET.value,
                        InternalErrorCode.BT_WIFI_REG_AUTH_FAILED_WRONG_PASSWORD.value,
                        InternalErrorCode.BT_WIFI_REG_CONNECT_FAILURE.value
                    )
                ) {
                    resourceHelper.formatErrorWithCode(it)
                } else if (defaultMessage == null) {
                    it.title
                } else {
                    resourceHelper.formatErrorMessage(it, defaultMessage)
                }
            }
        }.distinctUntilChanged()
    }

    // region SetupAssistant methods
    override val bottomButtons: Observable<ItemDetailsViewModel?> get() {
        // lastWiFiErrorAction is set only while this stream is subscribed. onClose
        // reads the value it left.
        return lastError.distinctUntilChanged().map { error ->
            if (error != null) {
                // Builds the solution view model and the action it offers for this error.
                val (errorSolutionViewModel, action) =
                    createViewModel(resourceHelper, error, this)

                lastWiFiErrorAction = action
                errorSolutionViewModel
            } else {
                // reset lastWiFiErrorAction
                lastWiFiErrorAction = null
                null
            }
        }
    }

    override fun onStop() {
        // Unregisters while stopped but keeps wifiNetworkCallback, so onStart can register it
        // again.
        if (wifiCallbackRegistered) {
            wifiCallbackRegistered = false
            wifiNetworkCallback?.let {
                connectivityManager.unregisterNetworkCallback(it)
            }
        }
    }

    override fun onStart() {
        // Starts the step only when it is not running and no error is shown, so returning to a
        // screen that shows an error leaves the error in place.
        if (!isRunning.value && lastError.value == null) {
            startStepProcess()
        }
        // On the access-point path, a kept callback is registered again; after clearWifiCallback
        // there is none left to register.
        if (!isBluetooth) {
            if (!wifiCallbackRegistered) {
                wifiNetworkCallback?.let {
                    registerWifiNetworkCallback(it)
                    wifiCallbackRegistered = true
                }
            }
        }
    }
    // endregion SetupAssistant methods
}
