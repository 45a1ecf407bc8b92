/*
 * Builds a list of Wi-Fi network names, each paired with an integer, and writes it into a caller's
 * BaseProperty. Below Android Q a non-continuous start reads the device's configured networks at
 * once. Otherwise it registers a scan-results receiver, asks WifiManager to scan and fills the
 * property when results arrive. Both paths strip quotes, drop empty and duplicate SSIDs,
 * optionally drop the WelviRix network, move the connected network to the front and optionally
 * append a manual-entry row. The receiver and its flag are shared state, guarded by synchronizing
 * on this object.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.util.Pair
import annotations.MethodOrConstructorMarker
import app.properties.BaseProperty
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.Comparators
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.StringUtils
import sharing.WifiScanResultReceiver

@RuntimeAnnotation
open class WiFiNetworksFromWifiManager(
    private val context: Context,
    resourceHelper: ResourceHelper,
    private val wifiManager: WifiManager
) {
    /**
     * Label of the manual-entry row, which is appended with the value -1; it is resolved once at
     * construction.
     */
    private val manualInputLabel = resourceHelper.getString(R.string.sap_networkdata_manualinput_label)

    private var scanReceiver: WifiScanResultReceiver? = null
    /**
     * The flag is true only between registration and unregistration, and it stops start from
     * registering a second receiver.
     */
    private var receiverRegistered = false


    @SuppressLint("MissingPermission")
    private fun getConfiguredNetworks(filterFor: Boolean, includeManualSsidEntrySsid: Boolean): List<Pair<String, Int>> {
        // From Q on, this branch yields no saved networks, so the result holds at most the
        // manual-entry row.
        val networksSnapshot = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION") // Only reached below Android Q.
            wifiManager.configuredNetworks?.let { networks ->
                removeDuplicatesAndQuotations(if (filterFor) networks.filter { "WelviRix" != StringUtils.stripQuotes(it.SSID) } else networks)
            } ?: listOf()
        } else listOf()
        with(networksSnapshot.toMutableList()) {
            // Moves the connected network to index 0 so it is offered first; if it is not in the
            // list, nothing is added.
            getConnectedSsid()?.let { connectedSsid ->
                find { it.first == connectedSsid }?.let { connectedNetwork ->
                    remove(connectedNetwork)
                    add(0, connectedNetwork)
                }
            }
            if (includeManualSsidEntrySsid) {
                // This is added after sorting and reordering, so when present the manual row is
                // always last.
                add(Pair(manualInputLabel, -1))
            }
            return this
        }
    }

    /**
     * Returns the unquoted SSID only when the supplicant state is COMPLETED; otherwise it returns
     * null and no reordering happens.
     */
    private fun getConnectedSsid(): String? =
        @Suppress("DEPRECATION")
        wifiManager.connectionInfo?.takeIf { SupplicantState.COMPLETED == it.supplicantState }?.let { StringUtils.stripQuotes(it.ssid) }

    /**
     * The filter keeps every network whose unquoted SSID differs from WelviRix by an exact,
     * case-sensitive comparison.
     */
    private fun getNetworksFromScan(networks: List<ScanResult>, filterFor: Boolean, includeManualSsidEntrySsid: Boolean): List<Pair<String, Int>> {
        (if (filterFor) networks.filter { "WelviRix" != StringUtils.stripQuotes(it.SSID) } else networks).let { filteredNetworks ->
            with(removeDuplicatesAndQuotations(filteredNetworks).toMutableList()) {
                getConnectedSsid()?.let { connectedSsid ->
                    find { it.first == connectedSsid }?.let { connectedNetwork ->
                        remove(connectedNetwork)
                        add(0, connectedNetwork)
                    }
                }
                if (includeManualSsidEntrySsid) {
                    add(Pair(manualInputLabel, -1))
                }
                return this
            }
        }
    }

    /**
     * Folds the networks into a map keyed by unquoted SSID, keeping the level of the ScanResult
     * with the newest timestamp. WifiConfiguration entries carry -1 for both level and timestamp.
     * For example, scans of Home at timestamps 100 and 200 with levels -70 and -50 yield the pair
     * Home, -50. The values are then sorted with CountComparator.
     */
    private fun removeDuplicatesAndQuotations(networks: List<Any>): List<Pair<String, Int>> =
        networks.fold(mutableMapOf<String, Triple<String, Int, Long>>()) { acc, network ->
            val ssid = StringUtils.stripQuotes((network as? ScanResult)?.SSID ?: (network as? WifiConfiguration)?.SSID)
            val qualityNum = (network as? ScanResult)?.level ?: -1
            val timestamp = (network as? ScanResult)?.timestamp ?: -1L
            // Entries with a null or empty SSID, including objects of any other type, are dropped
            // entirely.
            if (!ssid.isNullOrEmpty()) {
                // Keep the most recent entry per SSID
                val pf: (t: String, v: Triple<String, Int, Long>) -> Triple<String, Int, Long> = { _, v ->
                    if (v.third < timestamp) Triple(ssid, qualityNum, timestamp) else v
                }
                // pf never returns null, so null here means the SSID was absent, and this inserts
                // its first entry.
                if (acc.computeIfPresent(ssid, pf) == null) {
                    acc[ssid] = Triple(ssid, qualityNum, timestamp)
                }
            }
            acc
        }.let { map -> map.values.toList().map { Pair(it.first, it.second) } }.sortedWith(Comparators.CountComparator())

    /**
     * Uses the defaults: filtering on, manual row on, not continuous.
     */
    @MethodOrConstructorMarker
    fun startWithDefaults(wifiNetworks: BaseProperty<List<Pair<String, Int>>>): Unit = start(wifiNetworks = wifiNetworks)

    @MethodOrConstructorMarker
    fun startFiltered(wifiNetworks: BaseProperty<List<Pair<String, Int>>>, filter: Boolean): Unit = start(wifiNetworks = wifiNetworks, filter = filter)

    @MethodOrConstructorMarker
    fun startFilteredManual(wifiNetworks: BaseProperty<List<Pair<String, Int>>>, filter: Boolean, manual: Boolean): Unit =
        start(wifiNetworks = wifiNetworks, filter = filter, manual = manual)


    @MethodOrConstructorMarker
    open fun start(wifiNetworks: BaseProperty<List<Pair<String, Int>>>, filter: Boolean = true, manual: Boolean = true, continuous: Boolean = false) {
        // Below Q, a one-shot request is answered synchronously from saved networks; every
        // continuous request, and any request on Q and above, goes through a scan.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !continuous) {
            wifiNetworks.set(getConfiguredNetworks(filter, manual))
        } else {
            // The value set here can be interim, because the receiver later overwrites the
            // property with scan results.
            wifiNetworks.set(requestScanAndGetNetworks(wifiNetworks, filter, manual, continuous))
        }
    }

    private fun requestScanAndGetNetworks(
        wifiNetworks: BaseProperty<List<Pair<String, Int>>>,
        filter: Boolean,
        manual: Boolean,
        continuous: Boolean
    ): List<Pair<String, Int>> =
        with(wifiManager) {
            // Registers only once. While registered, later calls only trigger a new scan, and the
            // first receiver keeps its original filter, manual and continuous settings.
            if (!receiverRegistered) {
                val wifiListResultListener: (List<ScanResult>) -> Unit = { networks ->
                    if (!continuous) {
                        // A one-shot receiver unregisters itself on its first results broadcast,
                        // before it publishes them.
                        unregisterScanReceiver()
                    }
                    wifiNetworks.set(getNetworksFromScan(networks, filter, manual))
                }
                synchronized(this@WiFiNetworksFromWifiManager) {
                    scanReceiver = WifiScanResultReceiver(wifiListResultListener)
                    context.registerReceiver(scanReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                    receiverRegistered = true
                }
            }
            // True means the scan was accepted and results arrive through the receiver; false
            // means it was refused, so the cached scanResults are used at once.
            startScan().also { requested ->
                loggerOf(this@WiFiNetworksFromWifiManager).info("requestUpdateAndGetWiFiListForAndroidQ startScan successful? $requested")
            }.let { requested ->
                if (requested && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && continuous) {
                    getConfiguredNetworks(filter, manual)
                } else if (requested) {
                    // From Q on, an accepted scan publishes an empty list until the broadcast
                    // delivers results.
                    listOf()
                } else {
                    getNetworksFromScan(scanResults, filter, manual)
                }
            }
        }

    private fun unregisterScanReceiver() {
        synchronized(this@WiFiNetworksFromWifiManager) {
            // The check under the lock makes repeated stop calls harmless.
            if (receiverRegistered && scanReceiver != null) {
                receiverRegistered = false
                scanReceiver?.let {
                    try {
                        context.unregisterReceiver(it)
                    } catch (e: IllegalArgumentException) {
                        loggerOf(this).error("unregisterWiFiScanResultBroadcastReceiver unregisterReceiver $e")
                    }
                    scanReceiver = null
                } ?: Unit
            }
        }
    }

    /**
     * Callers need this for continuous scans, since a continuous receiver never unregisters
     * itself.
     */
    open fun stopScanning() {
        unregisterScanReceiver()
    }
}
