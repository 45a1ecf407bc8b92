/*
 * Drives the pairing step in which the phone has to join the appliance's WelviRix Wi-Fi network.
 * startWifiMonitoring registers the WifiSetupReceiver and subscribes to its SSID stream. Each new
 * SSID passes through onSsidChanged into ssidSubject, which feeds continueButtonEnabled, and
 * reaching WelviRix pushes SAP_CONNECT_TO_HA into nextStepTrigger, which observeCurrentStep
 * exposes. readCurrentSsid reads the current SSID directly and records the network to return to;
 * below API 29 it also tries once per monitoring session to join WelviRix itself.
 * stopWifiMonitoring, also called from onCleared, undoes the registration and the subscription.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ForegroundLifecycleObserver
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.WifiSetupReceiver
import com.telvivel.welvirix.app.utils.StringUtils
import com.telvivel.welvirix.app.utils.extensions.redact
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import app.events.Event2
import app.logging2.TaggedLogger
import app.logging2.loggerForClass
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

class SetupSAPChangeNetworkViewModel(
    application: Application,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val wifiManager: WifiManager,
    private val connectivityManager: ConnectivityManager,
    override val vib: String?,
    private val pseudoVib: String?,
    private val setupBroadcastReceiver: WifiSetupReceiver,
    private val utilsWrapper: WifiUtilsWrapper,
    private val backgroundScheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), PairingDeviceInfo<PairingSteps> {
    /**
     * The serial number reported to pairing is pseudoVib, not vib.
     */
    override val serialNumber: String?
        get() {
        return pseudoVib
    }

    /**
     * Guards registerReceiver and unregisterReceiver so the receiver is registered at most once
     * and is only unregistered while it is registered.
     */
    private var wifiReceiverRegistered = false

    /**
     * Holds the last SSID that readCurrentSsid saw that was not WelviRix; it stays null until
     * then.
     */
    private var previousSsid: String? = null

    private var ssidSubscription: Subscription? = null

    /**
     * Set on the first SSID change so that the background-event binding is made only once per view
     * model; it is never reset.
     */
    private var backgroundEventBound = false

    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    override fun onCleared() {
        logger.verbose("onCleared")
        stopWifiMonitoring()
        // The field is cleared before unregistering so that a second pass does not unregister the
        // same callback again.
        val callback = networkCallback
        if (callback != null) {
            networkCallback = null
            connectivityManager.unregisterNetworkCallback(callback)
        }
        // Passing null removes any process-wide network binding, so app traffic follows the
        // default network again.
        connectivityManager.bindProcessToNetwork(null)
        super.onCleared()
    }

    /**
     * Limits tryConnectToWelviRixSap to one call per monitoring session; stopWifiMonitoring resets
     * it.
     */
    private var welviRixAttempted = false

    fun onNextClicked() {
        trackAnalyticsActionUC.execute("Tap.Button.Next", toParameters())
        // This is the same step that automatic SSID detection emits, so a manual tap and a
        // detected join lead to the same place.
        nextStepTrigger.onNext(PairingSteps.SAP_CONNECT_TO_HA)
    }

    /**
     * Replays its latest step to new subscribers. It is a var because observeCurrentStep swaps in
     * a fresh subject when a subscriber leaves.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    /**
     * Holds the latest SSID. readCurrentSsid checks whether it has any value yet to tell a first
     * reading from a later one.
     */
    private var ssidSubject: BehaviorSubject<String> = BehaviorSubject.create()

    private val logger: TaggedLogger = loggerForClass(SetupSAPChangeNetworkViewModel::class.java)

    /**
     * Evaluated on first access only, so later updates to previousSsid are not seen. If it is read
     * before readCurrentSsid has stored an SSID, it stays fixed at the placeholder.
     */
    val previousConnectedSSID: String by lazy { previousSsid ?: "<unknown ssid>" }

    /** Always enabled when the SSID can't be read, otherwise only while on the WelviRix or an unknown network. */
    val continueButtonEnabled: Observable<Boolean>
        get() = if (isSsidReadPermissionMissing()) {
            Observable.just(true)
        } else {
            ssidSubject.map { ssid: String -> ssid == "WelviRix" || ssid == "<unknown ssid>" }
        }

    fun getStepTwoWidgets(): List<ToolButtonViewModel> = listOf(
        TextItemImpl(
            2,
            StringAppValueRes(R.string.setup_homeappliance_sapwifi_android_step_two)
        )
    )

    fun getStepOneWidgets(): List<ToolButtonViewModel> = listOf(
        TextItemImpl(
            1,
            StringAppValueWithArgs.ofRes(
                R.string.setup_homeappliance_sapwifi_android_step_one,
                StringAppValueRes(R.string.mobile_enddevice_type_smartphone)
            )
        )
    )

    /**
     * Both analytics events send these parameters, so every action here is tagged with
     * PAIRING_TYPE SAP on top of the base parameters.
     */
    override fun toParameters(): MutableMap<String, Any> = (super.toParameters() as MutableMap<String, Any>).apply {
        put("PAIRING_TYPE", "SAP")
    }

    fun onGoToWifiSettingsClicked() {
        trackAnalyticsActionUC.execute("Tap.Button.GoToDeviceWifiSettings", toParameters())
        val application = getApplication<Application>()
        application.startActivity(utilsWrapper.createWifiSettingsIntent())
        logger.debug("going to open Android wireless settings")
    }

    private fun tryConnectToWelviRixSap() {
        // On API 29 and above the method only logs, because apps can no longer add or enable saved
        // networks through WifiManager there; the user switches network in settings instead.
        if (Build.VERSION.SDK_INT >= 29) {
            logger.debug("tryConnectToWelviRixSAP is not working on Android Q")
        } else {
            // configuredNetworks may be null, in which case no saved entry is found and a new
            // configuration is added.
            val previousHomeWifiConfig = wifiManager.configuredNetworks?.firstOrNull {
                "WelviRix" == StringUtils.stripQuotes(
                    it.SSID
                )
            }
            // enabled takes the Boolean result of enableNetwork from whichever branch runs.
            val enabled = if (previousHomeWifiConfig != null) {
                logger.debug(
                    "tryConnectToWelviRixSAP previous homeWifiConfig.preSharedKey exists:${previousHomeWifiConfig.preSharedKey != null}"
                )
                val preSharedKey = previousHomeWifiConfig.preSharedKey
                if (null == preSharedKey) {
                    previousHomeWifiConfig.preSharedKey = "\"HomeConnect\""
                }
                // updateNetwork returns -1 when the update is refused; the saved entry's own
                // networkId is then used so the network can still be enabled.
                var networkId = wifiManager.updateNetwork(previousHomeWifiConfig)
                if (networkId == -1) {
                    networkId = previousHomeWifiConfig.networkId
                }
                logger.debug("tryConnectToWelviRixSAP previous WelviRix WiFi networkId:$networkId")
                wifiManager.enableNetwork(networkId, true)
            } else {
                val conf = utilsWrapper.createWifiConfiguration()
                conf.SSID = "\"HomeConnect\""
                conf.preSharedKey = "\"HomeConnect\""
                val networkId = wifiManager.addNetwork(conf)
                wifiManager.enableNetwork(networkId, true)
            }
            logger.debug("tryConnectToWelviRixSAP WiFi successful? $enabled")
            // reassociate makes the radio reconnect so that the newly enabled network is picked
            // up.
            wifiManager.reassociate()
        }
    }

    fun readCurrentSsid() {
        if (!isSsidReadPermissionMissing()) {
            logger.debug("SSID read permission is available")
            val wifiInfo = wifiManager.connectionInfo
            val ssid = utilsWrapper.normalizeSsid(wifiInfo?.ssid)
            // For example, on a home network the SSID is saved and, the first time only, a
            // WelviRix join is attempted. On WelviRix nothing is saved, so the home network stays
            // recorded.
            if ("WelviRix" != ssid) {
                previousSsid = ssid
                logger.debug("Saved ${redact(ssid)} as actual ssid")
                if (!welviRixAttempted) {
                    tryConnectToWelviRixSap()
                    welviRixAttempted = true
                }
            } else {
                logger.debug("Cannot save previous connected ssid, as it is WelviRix")
                // A stored SSID means one was already observed, so reaching WelviRix now moves
                // to the next step. On the first reading the SSID is only published, which enables
                // the continue button.
                if (ssidSubject.getValue() != null) {
                    nextStepTrigger.onNext(PairingSteps.SAP_CONNECT_TO_HA)
                } else {
                    ssidSubject.onNext(ssid)
                }
            }
        } else {
            logger.verbose("SSID read permission is not available")
        }
    }

    fun startWifiMonitoring() {
        // Dropping the old subscription first keeps repeated calls from stacking handlers on the
        // receiver's SSID stream.
        ssidSubscription?.unsubscribe()
        // Handlers run on backgroundScheduler, which is computation by default, so onSsidChanged
        // is called off the main thread.
        ssidSubscription = bindings.bindFunctionOn(
            setupBroadcastReceiver.ssidSubject,
            { _, newSsid -> onSsidChanged(newSsid) },
            backgroundScheduler
        )
        if (!wifiReceiverRegistered) {
            val application = getApplication<Application>()
            application.registerReceiver(
                setupBroadcastReceiver,
                utilsWrapper.createIntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            )
            wifiReceiverRegistered = true
        }
    }

    private fun onSsidChanged(newSsid: String) {
        // The step is emitted before the SSID is published, so step observers see the join before
        // the button state updates.
        if ("WelviRix" == newSsid) {
            logger.verbose("Connection to the WelviRix WiFi is established.")
            nextStepTrigger.onNext(PairingSteps.SAP_CONNECT_TO_HA)
        }
        ssidSubject.onNext(newSsid)
        // Binds only once, so later SSID changes do not add more background-event handlers.
        if (!backgroundEventBound) {
            backgroundEventBound = true
            bindings.bindObservableOn(
                ForegroundLifecycleObserver.backgroundEvent,
                this::onForegroundEntered,
                backgroundScheduler
            )
        }
    }

    private fun onForegroundEntered(@Suppress("UNUSED_PARAMETER") event: Event2<Unit>) {
        // Each ForegroundLifecycleObserver.backgroundEvent emission tells the receiver to expect
        // the WelviRix network.
        setupBroadcastReceiver.setExpectingWelviRix(true)
    }

    fun stopWifiMonitoring() {
        val previous: Subscription? = ssidSubscription
        if (previous != null) previous.unsubscribe()
        ssidSubscription = null
        // The notification is cancelled even when the receiver was not registered.
        setupBroadcastReceiver.cancelWifiNotification()
        if (wifiReceiverRegistered) {
            val application = getApplication<Application>()
            application.unregisterReceiver(setupBroadcastReceiver)
            wifiReceiverRegistered = false
        }
        welviRixAttempted = false
    }

    fun isSsidReadPermissionMissing(): Boolean {
        val application = getApplication<Application>()
        return !utilsWrapper.pairingUtilsIsReadSSIDPermissionGranted(application, true)
    }

    override fun observeCurrentStep(): Observable<PairingSteps> =
        nextStepTrigger.doOnUnsubscribe { nextStepTrigger = BehaviorSubject.create() }
}
