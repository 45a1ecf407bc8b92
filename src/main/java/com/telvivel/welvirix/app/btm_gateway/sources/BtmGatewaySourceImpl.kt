/*
 * Drives the Bluetooth gateway foreground service from the app. Starting binds to the service, the
 * bind callback then initialises it with account, host and appliance data, and the service's
 * condition flow marks it running. Configuration setters store their value and forward it only
 * while the service is both bound and running, and the stored values are replayed each time the
 * condition flow reports running. Two flags, serviceBound and serviceRunning, hold the lifecycle
 * and are written by the bind callbacks, the flow collector and the stop path alike. Bluetooth
 * state is computed from the initializer's checks and published to observers through a subject.
 */
package com.telvivel.welvirix.app.btm_gateway.sources

import android.app.Application
import android.content.Intent
import app.btm.BtmInitializer
import app.logging2.loggerForClass
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState
import com.telvivel.welvirix.app.event_bus.OpenBluetoothOrLocationPermissionEvent
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.ui2019.generic_fragments.LocationOrBluetoothRequestType
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.btmgateway.btmService.BtmGwForegroundService
import com.telvivel.welvirix.btmgateway.btmService.BtmGwForegroundService.BtmGatewayError
import gateway.BtmServiceListener
import appliancetype.ApplianceTypeChecks
import com.telvivel.welvirix.app.utils.extensions.toHomeApplianceGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import rx.Observable
import rx.subjects.PublishSubject

class BtmGatewaySourceImpl(
    private val application: Application,
    private val secureValueStore: SecureKeyValueStore,
    private val accountSource: AccountSource,
    private val hubManager: HubManager,
    private val eventBusProvider: EventBusProvider,
    private val utilsWrapper: BtmInitializer = BtmInitializer(),
    private val btmService: BtmServiceConnection = BtmServiceConnection(application),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job()),
) : BtmGatewaySource {

    /**
     * Last values handed to the setters, kept so they can be replayed to the service whenever it
     * reports running.
     */
    private var hostname: String? = null
    private var haIds: List<String>? = null
    private var pairingApplianceId: String? = null

    /**
     * Written from the bind callbacks as well as from the stop path; the volatile marker makes
     * each write visible to other threads.
     */
    @Volatile
    private var serviceBound = false
    /**
     * Mirrors the service's condition flow, and the stop path also clears it directly.
     */
    private var serviceRunning = false
    /**
     * Nothing in this class resets it, so the permission event is posted at most once per
     * instance.
     */
    private var permissionRequested = false

    /**
     * Bridges the connection's bind events into this class; the init block installs it as the
     * connection's listener.
     */
    val serviceConnection: BtmServiceListener = object : BtmServiceListener {
        override fun onUnbound() {
            loggerOf(this).debug("Service UnBound")
            // Cleared before stopGateway, so the stop that follows stops the service only if it is
            // marked running and does not call unbind.
            serviceBound = false
            stopGateway()
        }

        override fun onBound() {
            loggerOf(this).debug("Service Bound")
            serviceBound = true
            subscribeBtmServiceErrors()
            observeBtmServiceState()

            // Re-enters the start logic now that serviceBound is true, so startBtmService reaches
            // its initialise branch instead of binding again.
            applyDesiredState(gatewayDesiredState = true)
        }
    }

    init {
        btmService.listener = serviceConnection
    }

    private fun subscribeBtmServiceErrors() {
        // Collectors can only attach once the connection holds the service instance; they run in
        // scope until shutdown cancels its children.
        if (serviceBound) {
            scope.launch {
                btmService.getErrorFlow().collect { error ->
                    when (error) {
                        BtmGatewayError.ERROR_AUTH_TOKEN_EXPIRED -> {
                            loggerOf(this).info("BtmForegroundService has reported an invalid token.")
                            // Only an expired token is forwarded, posted on the shared error bus
                            // with this coroutine as sender and a null error; every other error is
                            // ignored.
                            BtmGatewaySource.errors.send(this, null)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private val logger = loggerForClass(BtmGatewaySourceImpl::class.java)

    /**
     * Chooses by desired state and serviceRunning: desired and not running starts, not desired and
     * running stops, and the two remaining cases only log. For example, startGateway while the
     * service runs only logs.
     */
    private fun applyDesiredState(gatewayDesiredState: Boolean) {

        logger.verbose("Gateway state changed to: [${gatewayDesiredState}]")
        when {
            gatewayDesiredState && !serviceRunning -> {
                startBtmService()
            }

            gatewayDesiredState -> {
                logger.verbose("Btm Service was already started")
            }

            serviceRunning -> {
                stopBtmService()
            }

            else -> {
                logger.verbose("Btm Service was already stopped")
            }
        }

    }

    /**
     * A null account or no supported appliances gives an empty list. The result is also cached
     * through setFenteVel.
     */
    private fun collectFenteVel(account: Account?): List<String> {
        val fenteVel = account?.homeAppliances()
            ?.filter { ApplianceTypeChecks.isBtmGroup(it.toHomeApplianceGroup()) }
            ?.map { it.category }
            ?.toMutableList() ?: arrayListOf()
        setFenteVel(fenteVel)
        return fenteVel
    }

    private val btStateSubject: PublishSubject<BtmBtState> = PublishSubject.create()
    override fun updateBtState() {
        val btmBtState = computeBtState()
        btStateSubject.onNext(btmBtState)
    }

    /**
     * Checks run in order and the first match wins, so each later check is reached only when every
     * earlier one passed. BT_ON needs all four to pass and getBluetoothState to be exactly true,
     * so a null state gives BT_OFF.
     */
    private fun computeBtState(): BtmBtState {
        return when {
            (!utilsWrapper.isBluetoothAvailable() && !utilsWrapper.isBluetoothSupported(application)) -> BtmBtState.NO_LOCATION_PERMISSION
            (!utilsWrapper.isBluetoothActive(application)) -> BtmBtState.NO_BT_PERMISSION
            (!utilsWrapper.isBluetoothAvailable() && !utilsWrapper.isBluetoothScanAllowed(application)) -> BtmBtState.LOCATION_SERVICES_OFF
            (utilsWrapper.getBluetoothState() != true) -> BtmBtState.BT_OFF
            else -> BtmBtState.BT_ON
        }
    }

    private fun observeBtmServiceState() {
        scope.launch {
            // Each true emission marks the service running and then replays the cached host,
            // appliance list and pairing id; since both flags are now set, the setters forward
            // them. A false emission only clears serviceRunning.
            btmService.getConditionFlow().collect { bound ->
                serviceRunning = bound

                if (bound) {
                    loggerOf(this).debug("Bound Service Started")
                    // With serviceRunning already true, this call only logs.
                    applyDesiredState(gatewayDesiredState = true)
                    hostname?.let {
                        setHostname(it)
                    }
                    haIds?.let {
                        setFenteVel(it)
                    }
                    pairingApplianceId?.let { setPairingAppliance(it) }
                }
            }
        }
    }

    private fun requestLocationPermission() {
        if (!permissionRequested) {
            logger.verbose("Btm Service Start Request Location Permission")
            eventBusProvider.getEventBus()
                .post(
                    OpenBluetoothOrLocationPermissionEvent(
                        when {
                            // The request type depends only on whether Bluetooth is reported
                            // available.
                            utilsWrapper.isBluetoothAvailable() -> LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT
                            else -> LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_LOCATION
                        }
                    )
                )
            permissionRequested = true
        } else {
            logger.verbose("Btm Service already requested to Start")
        }
    }

    /**
     * Starting takes several passes: the first call binds, the bind callback calls again and
     * initialises the service, and the condition flow then sets serviceRunning. If Bluetooth is
     * unavailable, no binding happens and the permission event is posted instead.
     */
    private fun startBtmService() {
        logger.verbose("BTM start called")
        when {
            utilsWrapper.isBluetoothUnavailable(application) -> {
                requestLocationPermission()
            }

            !serviceBound -> btmService.bindService()

            serviceBound && !serviceRunning -> {
                val btData = BtmInitializer.BtmNotificationChannelInitData(
                    "HCA_BT_notification_channel",
                    "Notification name visible in settings",
                    R.drawable.android_app_filled_icon,
                    "Hello WelviRix",
                    "WelviRix Gateway is running"
                )
                // The init data combines the backend's gateway host, fixed port 443, the stored
                // account key, the device id, the initializer's certificates and the appliance
                // categories.
                val hostname = hubManager.backend.gatewayWsHost
                val accountKey = utilsWrapper.getSecureAccountKey(accountSource.getAccount(), secureValueStore)
                val deviceId = utilsWrapper.getDeviceId(application.applicationContext)
                val openBtmCertificates = utilsWrapper.getOpenBtmCertificates()
                // This also caches the list through setFenteVel; the service is not running yet,
                // so nothing is forwarded at this point.
                val fenteVel = collectFenteVel(accountSource.getAccount())

                val btmInitData = BtmInitializer.BtmInitData(
                    btData,
                    hostname,
                    443,
                    accountKey,
                    deviceId,
                    openBtmCertificates,
                    fenteVel
                )

                utilsWrapper.initBtmService(application, btmInitData)
                logger.debug("Btm Service started")
            }
        }
    }

    private fun stopBtmService() {
        if (serviceRunning) {
            // The foreground service is stopped first and the binding released second; each step
            // depends only on its own flag, so a call with both flags false only logs.
            application.stopService(
                Intent(
                    application,
                    BtmGwForegroundService::class.java
                )
            )
            serviceRunning = false
        }

        if (serviceBound) {
            btmService.unbindService()
            serviceBound = false
        }
        logger.debug("Btm Service stopped")
    }

    /**
     * The cache is cleared first, so the pairing id is not replayed on the next start even if the
     * service is not running now.
     */
    override fun removePairingAppliance() {
        pairingApplianceId = null
        if (serviceBound && serviceRunning) {
            btmService.removePairingAppliance()
        } else {
            logger.info("Could not remove pairing appliance, when BTM service is not running")
        }
    }

    /**
     * The id is cached before the check, so a call made while stopped still reaches the service
     * once it reports running.
     */
    override fun setPairingAppliance(haId: String) {
        pairingApplianceId = haId
        if (serviceBound && serviceRunning) {
            logger.debug("GW set paring appliance id: $haId")
            btmService.setPairingAppliance(haId)
        } else {
            logger.verbose("Could not set pairing appliance, when BTM service is not running")
        }
    }

    override fun setFenteVel(haIds: List<String>) {
        this.haIds = haIds
        if (serviceBound && serviceRunning) {
            btmService.setFenteVel(haIds)
        } else {
            logger.verbose("Could not set appliance list when BTM service is not running")
        }
    }


    override fun setHostname(hostname: String) {
        this.hostname = hostname
        if (serviceBound && serviceRunning) {
            btmService.setHostname(hostname)
        } else {
            logger.debug("Could not set Host as BTM service is not running")
        }
    }

    /**
     * An empty id counts as no pairing appliance, the same as null.
     */
    override fun hasPairingAppliance(): Boolean {
        return !pairingApplianceId.isNullOrEmpty()
    }

    override fun startGateway() {
        applyDesiredState(gatewayDesiredState = true)
    }

    override fun shutdown() {
        // Only the running collectors end: the scope stays usable, so a later start's rebind
        // collects the service's state again (it runs before any BTM appliance is on the account).
        scope.coroutineContext.cancelChildren()
        stopBtmService()
    }

    override fun stopGateway() {
        applyDesiredState(gatewayDesiredState = false)
    }

    override fun observeBtState(): Observable<BtmBtState> {
        // New subscribers get the current state at once, and repeats are dropped afterwards, so
        // two updateBtState calls that both compute BT_ON emit it once. The subject only delivers
        // to subscribers present at each update.
        return btStateSubject.startWith(computeBtState()).distinctUntilChanged()
    }

    override fun updateAuthToken(token: String) {
        // Unlike the setters, the token is not cached, so a call made while stopped is dropped.
        if (serviceBound && serviceRunning) {
            btmService.updateAuthToken(token)
        } else {
            logger.debug("Could not set AuthToken as BTM service is not running")
        }
    }
}
