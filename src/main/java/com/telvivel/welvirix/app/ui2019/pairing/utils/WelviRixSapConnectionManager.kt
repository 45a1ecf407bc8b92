/*
 * Tracks whether the phone is joined to, and can see, the Wi-Fi network named WelviRix, and
 * reports when it is lost. start feeds scan results into wifiNetworks and registers a network
 * callback through bindToApplianceNetwork, and each loss triggers a rescan. refreshCurrentWiFiList
 * then calls the unavailable handler when the current SSID is not WelviRix. stop unregisters the
 * callback and ends scanning, and a null networkCallback is the flag that both start and the
 * refresh check.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.core.util.Pair
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.bindToApplianceNetwork
import com.telvivel.welvirix.app.utils.StringUtils
import app.logging2.loggerOf
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Subscription

@Injectable
open class WelviRixSapConnectionManager(
        activity: Context,
        resourceHelper: ResourceHelper,
        private val wifiManager: WifiManager,
        private val connectivityManager: ConnectivityManager,
        private val onConnected: (() -> Unit)? = null,
        private val onDisconnected: (() -> Unit)? = null
) {

    /**
     * Replaced on each successful rescan, so only one scan-list listener is active at a time.
     */
    private var scanSubscription: Subscription? = null
    /**
     * Non-null only between start and stop, which prevents double registration and halts refreshes
     * after stop.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private val wifiNetworksSource = WiFiNetworksFromWifiManager(activity, resourceHelper, wifiManager)
    /**
     * Pairs each scanned SSID with an Int, starting empty until wifiNetworksSource fills it.
     */
    private val wifiNetworks: BaseProperty<List<Pair<String, Int>>> = ValueProperty.create(emptyList())

    /**
     * Quotes are stripped because WifiInfo reports the SSID wrapped in them, so "\"WelviRix\""
     * matches.
     */
    open fun isConnectedToWelviRix(): Boolean =
            StringUtils.stripQuotes(wifiManager.connectionInfo.ssid) == "WelviRix"

    open fun hasWelviRixNetwork(): Boolean =
            wifiNetworks.get().any { it.first == "WelviRix" }

    /**
     * Network state for an error raised when the appliance network drops: whether the phone is
     * still joined to WelviRix and whether WelviRix is still in range of the last scan.
     */
    open fun getCurrentNetworkInfoForErrorLog(): String =
            "connectedToWelviRix=${isConnectedToWelviRix()}, welviRixInRange=${hasWelviRixNetwork()}"

    open fun start(unAvailable: (() -> Unit)? = onDisconnected) {
        loggerOf(this).debug("start")
        if (networkCallback == null) {
            wifiNetworksSource.start(wifiNetworks, false, false, true)
            networkCallback = connectivityManager.bindToApplianceNetwork(
                    wifiManager = wifiManager,
                    availableCallback = {
                        loggerOf(this@WelviRixSapConnectionManager).debug("WelviRix Available")
                        onConnected?.invoke()
                    },
                    unavailableCallback = {
                        loggerOf(this@WelviRixSapConnectionManager).debug("WelviRix unAvailable")
                        refreshCurrentWiFiList(unAvailable)
                    }
            )
        }
        // Runs on every start, including repeated ones, so being off WelviRix is reported either
        // at once or after the next scan.
        refreshCurrentWiFiList(unAvailable)
    }

    open fun stop() {
        loggerOf(this).debug("stop")
        synchronized(this) {
            networkCallback?.let {
                // Cleared before unregistering so that a late loss callback finds it null and the
                // refresh returns early.
                networkCallback = null
                connectivityManager.unregisterNetworkCallback(it)
            }
            wifiNetworksSource.stopScanning()
            scanSubscription?.unsubscribe()
        }
    }

    // Rescans and reports "unavailable" when the WelviRix network is not the current connection.
    private fun refreshCurrentWiFiList(unAvailable: (() -> Unit)?) {
        val startScanSuccessFul = wifiManager.startScan()
        loggerOf(this).debug("refreshCurrentWiFiList startScan successful? $startScanSuccessFul")

        // Once stopped, the scan is still requested but no handler is attached or called.
        if (networkCallback == null) return
        when {
            startScanSuccessFul -> {
                scanSubscription?.unsubscribe()
                // skip(1) ignores the first emitted list and distinctUntilChanged drops repeats,
                // so the handler fires only on a changed list while the phone is off WelviRix.
                scanSubscription = wifiNetworks.observe().skip(1).distinctUntilChanged().subscribe {
                    loggerOf(this@WelviRixSapConnectionManager).debug("newScanResult available")
                    if (!isConnectedToWelviRix()) unAvailable?.invoke()
                }
            }
            // When the scan could not start, the decision rests on the current connection alone.
            !isConnectedToWelviRix() -> {
                unAvailable?.invoke()
            }
        }
    }
}
