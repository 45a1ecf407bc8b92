/*
 * Tracks which appliances the caller wants connected, stored as hashed IDs, and drives a Bluetooth
 * scan-and-connect cycle through an injected ApplianceConnectionHandler until all of them are
 * connected. Callers push events: start and setBluetoothReady gate the lifecycle,
 * add/removeRequestedAppliance change the target set, and
 * onApplianceDiscovered/Connected/Disconnected report scanner and link results. Each event updates
 * two maps keyed by Bluetooth identifier, discovered advertisements and connected appliances, then
 * re-evaluates the DiscoveryState machine. Scanning stops when every request is connected or when
 * a coroutine timeout read from PresenceConfig fires.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

import app.config.DispatcherProvider
import app.config.PresenceConfig
import com.telvivel.welvirix.userpresencedetection.diagnostic.Logger2
import com.telvivel.welvirix.userpresencedetection.utils.hash
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * No scan begins until both start() and setBluetoothReady(true) have been called; the dispatcher
 * is used only to run the discovery timeout.
 */
class BluetoothApplianceManager(
    private val connectionHandler: ApplianceConnectionHandler,
    private val log: Logger2,
    private val coroutineDispatcher: CoroutineDispatcher = DispatcherProvider.dispatcher
) {

    /**
     * INITIALISING lasts until both prerequisites first hold; READY is set just before a scan
     * launches; DONE follows any stop, after which a later event can scan again.
     */
    enum class DiscoveryState {
        INITIALISING, READY, SCANNING, DONE
    }

    interface ApplianceConnectionHandler {
        fun startScanning()
        fun stopScanning()
        fun connect(btIdentifier: String)
        fun disconnect(btIdentifier: String)
        fun onError(
            bluetoothRouterError: BluetoothRouterError,
            msg: String?,
            btAppliance: BeaconAdvertisement? = null,
            haId: String? = btAppliance?.hashKey
        )
    }

    private var bluetoothReady: Boolean = false
    private var started: Boolean = false

    /**
     * Also written by stopDiscovery inside the timeout coroutine, so it can change on the
     * dispatcher's thread.
     */
    @Volatile
    private var discoveryState: DiscoveryState = DiscoveryState.INITIALISING

    /**
     * Keyed by Bluetooth identifier; an entry is replaced only when its advertisement differs and
     * is removed on disconnect.
     */
    private val discoveredAppliances = HashMap<String, BeaconAdvertisement>()
    private val connectedAppliances = HashMap<String, BluetoothAppliance>()

    @Volatile
    private var timeoutJob: Job? = null

    private val timeoutMillis: Long = PresenceConfig.getSessionTimeoutMillis()

    /**
     * Holds hash(haId) values rather than raw IDs; addRequestedAppliance never adds the same hash
     * twice.
     */
    var requestedHaIds = ArrayList<String>()

    private fun startDiscovery() {
        scheduleTimeout()
        setDiscoveryState(DiscoveryState.SCANNING)
        connectionHandler.startScanning()
        log.info("Starting discovery", "ApplianceManager")
    }

    /**
     * stopScanning is sent only while SCANNING, but the timeout is cancelled and the state becomes
     * DONE in every case, so a stop from READY also ends in DONE.
     */
    private fun stopDiscovery() {
        if (discoveryState == DiscoveryState.SCANNING) {
            connectionHandler.stopScanning()
            log.info("Stopping discovery", "ApplianceManager")
        }
        timeoutJob?.cancel()
        setDiscoveryState(DiscoveryState.DONE)
    }

    /**
     * Requests {a,b} with only a connected gives false; with no requests and no connections it
     * gives true, so an empty request list counts as satisfied and ends a scan on the next update.
     */
    private fun allRequestedConnected() =
        requestedHaIds.size == connectedAppliances.size &&
                connectedAppliances.values.all { requestedHaIds.contains(it.haId) }

    /**
     * Linear search over discovered advertisements; yields null when no advertisement carries that
     * hash.
     */
    private fun findBtIdentifierByHash(haIdentifier: String) =
        discoveredAppliances.values.firstOrNull { it.hashKey == haIdentifier }?.btIdentifier

    /**
     * Requests whose advertisement has not been seen are skipped until a later discovery calls
     * this again; only connectedAppliances is checked, so connect can be sent again while a link
     * is still pending.
     */
    private fun connectDiscoveredAppliances() {
        if (allRequestedConnected()) {
            log.debug("all connections satisfied", "ApplianceManager")
            return
        }
        requestedHaIds.forEach { hashOfHaId ->
            val btIdentifier = findBtIdentifierByHash(hashOfHaId) ?: ""
            if (connectedAppliances.containsKey(btIdentifier)) {
                return@forEach
            }
            if (discoveredAppliances.containsKey(btIdentifier)) {
                connectionHandler.connect(btIdentifier)
            }
        }
    }

    private fun updateDiscoveryState() {
        when (discoveryState) {
            // While scanning, discovery ends as soon as every requested appliance is connected.
            // From READY or DONE, any change restarts scanning with a fresh timeout while start()
            // and Bluetooth readiness both hold. INITIALISING
            // waits for updateLifecycle.
            DiscoveryState.SCANNING -> if (allRequestedConnected()) stopDiscovery()
            DiscoveryState.READY,
            DiscoveryState.DONE -> if (started && bluetoothReady) startDiscovery()

            else -> {}
        }
    }

    /**
     * With both prerequisites held it forces READY, so even a finished DONE cycle scans again;
     * losing either one stops discovery unless nothing has started yet.
     */
    private fun updateLifecycle() {
        if (started && bluetoothReady) {
            if (discoveryState == DiscoveryState.INITIALISING) log.info(
                "Starting connection lifecycle",
                "ApplianceManager"
            )
            else log.info("Restarting connection lifecycle", "ApplianceManager")
            setDiscoveryState(DiscoveryState.READY)
            updateDiscoveryState()
        } else if (discoveryState != DiscoveryState.INITIALISING) {
            log.info("Discovery prerequisites no longer valid", "ApplianceManager")
            stopDiscovery()
        }
    }

    // Ends discovery once the timeout elapses, replacing any pending timeout.
    private fun scheduleTimeout() {
        timeoutJob?.cancel()
        timeoutJob = CoroutineScope(coroutineDispatcher).launch {
            delay(timeoutMillis)
            log.info("Discovery timeout", "ApplianceManager")
            stopDiscovery()
        }
    }

    private fun setDiscoveryState(value: DiscoveryState) {
        discoveryState = value
        log.trace("Discovery state set to $value", "ApplianceManager")
    }

    fun addRequestedAppliance(haIdentifier: String) {
        // Requests are kept as hashes and matched against each advertisement's hashKey.
        val hash = hash(haIdentifier)
        if (!requestedHaIds.contains(hash)) requestedHaIds += hash
        // A new request makes allRequestedConnected false, so it never ends a running scan, but
        // from READY or DONE it restarts scanning when prerequisites hold.
        updateDiscoveryState()
    }

    /**
     * connectedAppliances is not touched here; the entry is removed later through
     * onApplianceDisconnected.
     */
    fun removeRequestedAppliance(haIdentifier: String) {
        val hash = hash(haIdentifier)
        requestedHaIds.remove(hash)

        val btIdentifier: String? = findBtIdentifierByHash(hash)
        if (btIdentifier != null)  {
            connectionHandler.disconnect(btIdentifier)
        } else {
            log.error("Can not stop UPD for device witt Ha ID: $haIdentifier, because it was not connected", "ApplianceManager")
        }

    }

    fun onApplianceDiscovered(discoveryData: BeaconAdvertisement) {
        // Repeated identical advertisements are ignored, so connect attempts and state checks run
        // only on new or changed data.
        if (isNewOrChanged(discoveryData)) {
            discoveredAppliances[discoveryData.btIdentifier] = discoveryData
            connectDiscoveredAppliances()
            updateDiscoveryState()
        }
    }

    fun onApplianceConnected(btIdentifier: String, btAppliance: BluetoothAppliance) {
        connectedAppliances[btIdentifier] = btAppliance
        connectDiscoveredAppliances()
        updateDiscoveryState()
    }

    fun onApplianceDisconnected(btIdentifier: String) {
        connectedAppliances.remove(btIdentifier)
        // Dropping the advertisement as well means reconnecting waits until the appliance is
        // advertised again.
        discoveredAppliances.remove(btIdentifier)
        updateDiscoveryState()
    }

    fun setBluetoothReady(ready: Boolean) {
        bluetoothReady = ready
        updateLifecycle()
    }

    /**
     * Clears both maps without changing discoveryState or requestedHaIds, so the state machine
     * keeps its current state and a later event can restart scanning.
     */
    fun disconnectAll() {
        connectionHandler.stopScanning()
        connectedAppliances.keys.forEach {
            connectionHandler.disconnect(it)
        }

        discoveredAppliances.clear()
        connectedAppliances.clear()
    }

    fun connectedBtIdentifiers() = connectedAppliances.keys
    fun getConnectedAppliance(btIdentifier: String) = connectedAppliances[btIdentifier]
    fun getConnectedApplianceByHash(hashOfHa: String): BluetoothAppliance? {
        return findBtIdentifierByHash(hashOfHa)?.let { connectedAppliances[it] }
    }

    /**
     * Yields the connected appliance's prilaBex when connected, otherwise the stored
     * advertisement, or null if neither is known.
     */
    fun getPrilaBexFor(btIdentifier: String) =
        if (isConnected(btIdentifier)) getConnectedAppliance(btIdentifier)?.prilaBex
        else getDiscoveredAppliance(btIdentifier)

    fun getDiscoveredAppliance(btIdentifier: String) = discoveredAppliances[btIdentifier]
    fun isConnected(btIdentifier: String) = connectedAppliances.containsKey(btIdentifier)
    fun isDiscovered(btIdentifier: String) = discoveredAppliances.containsKey(btIdentifier)
    /**
     * True when the identifier is unseen or the stored advertisement is not equal to the new one.
     */
    fun isNewOrChanged(discoveryData: BeaconAdvertisement) =
        (!isDiscovered(discoveryData.btIdentifier)) || (isDiscovered(discoveryData.btIdentifier) && (discoveryData != getDiscoveredAppliance(discoveryData.btIdentifier)))

    fun start() {
        started = true
        updateLifecycle()
    }
}
