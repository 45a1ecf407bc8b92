/*
 * Tracks Bluetooth appliances from discovery to connection and decides when the scanner runs. The
 * owner calls start and setReady; once both have happened with ready true, the state goes to READY
 * and scanning begins, and a coroutine timer ends it as DONE. Discovery results, connection events
 * and whitelist or pairing changes each update the two maps keyed by Bluetooth id, then call
 * advanceDiscovery. That call restarts scanning from READY or DONE, or stops it once exactly the
 * whitelisted set is connected. Connect, disconnect and firmware requests arrive by HA id and are
 * resolved to Bluetooth ids through the discovered map.
 */
package com.telvivel.welvirix.btmgateway.bt

import com.telvivel.welvirix.btmgateway.bt.BtmApplianceController.ApplianceIdListener
import com.telvivel.welvirix.btmgateway.bt.service.FirmwareUpdateService
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOption
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ApplianceManager(
    private val connectionHandler: ConnectionHandler,
    private val log: DiagnosticLogger,
    configOptionProvider: ConfigOptionProvider,
    private val coroutineDispatcher: CoroutineDispatcher
) : ApplianceIdListener {

    /**
     * Receives every scan, connect, disconnect and error request the manager issues; connect and
     * disconnect take the Bluetooth id, not the HA id.
     */
    interface ConnectionHandler {
        fun startScanning()
        fun stopScanning()
        fun connect(btIdentifier: String)
        fun disconnect(btIdentifier: String)
        /**
         * When haId is not passed it defaults to the appliance's HA id, so a caller with no
         * appliance, as in connectAppliance's unknown-id case, passes it explicitly.
         */
        fun onError(
            btRouterError: BtRouterError,
            msg: String?,
            btAppliance: PrilaBex? = null,
            haId: String? = btAppliance?.haIdentifierValue
        )
    }

    /**
     * INITIALISING holds until both prerequisites are first met. DONE is reached by timeout, by
     * full connection or by losing a prerequisite, and the next advanceDiscovery leaves it again.
     */
    enum class DiscoveryState {
        INITIALISING, READY, SCANNING, DONE
    }

    private var ready = false
    private var started = false
    @Volatile private var discoveryTimeoutJob: Job? = null
    @Volatile private var discoveryState = DiscoveryState.INITIALISING
    /**
     * Read from config on first use, which is the first scheduled timeout; it is passed to delay,
     * so it is in milliseconds.
     */
    private val discoveryTimeoutLong by lazy { configOptionProvider.getLong(ConfigOption.BTM_DISCOVERY_SCAN_TIMEOUT) }
    /**
     * Read once on first use, so later config changes are not seen.
     */
    private val useWhitelist by lazy { configOptionProvider.getBoolean(ConfigOption.BTM_DEVICE_WHITELIST) }

    /**
     * Keyed by Bluetooth id; HA-id lookups go through findBtIdentifier, which searches the values
     * one by one.
     */
    private val discoveredAppliances = HashMap<String, PrilaBex>()
    private val connectedAppliances = HashMap<String, BtAppliance>()
    private val pairingState = PairingState()

    /**
     * Called after every event that may change whether scanning should run. A scan already in
     * progress keeps running and its timer is not re-armed, and nothing starts while the state is
     * still INITIALISING.
     */
    private fun advanceDiscovery() {
        if (allAppliancesConnected()) {
            stopDiscovery()
            return
        }
        when (discoveryState) {
            DiscoveryState.READY, DiscoveryState.DONE -> startDiscovery()
            else -> {}
        }
    }

    /**
     * Setting READY first is what lets advanceDiscovery start a scan. If a prerequisite drops
     * after the lifecycle began, scanning stops and the state becomes DONE; before that, nothing
     * happens.
     */
    private fun onPrerequisitesChanged() {
        if (started && ready) {
            if (discoveryState === DiscoveryState.INITIALISING) {
                log.info("Starting connection lifecycle", "ApplianceManager")
            } else {
                log.info("Restarting connection lifecycle", "ApplianceManager")
            }
            setDiscoveryState(DiscoveryState.READY)
            advanceDiscovery()
        } else {
            if (discoveryState !== DiscoveryState.INITIALISING) {
                log.info("Discovery prerequisites no longer valid", "ApplianceManager")
                stopDiscovery()
            }
        }
    }

    private fun scheduleTimeout() {
        // Cancels any earlier timer so at most one timeout is pending; each call opens a fresh
        // scope on the given dispatcher.
        discoveryTimeoutJob?.cancel()
        discoveryTimeoutJob = CoroutineScope(coroutineDispatcher).launch {
            delay(discoveryTimeoutLong)
            log.info("discovery timeout", "ApplianceManager")
            stopDiscovery()
        }
    }

    private fun setDiscoveryState(value: DiscoveryState) {
        discoveryState = value
        log.trace("Discovery state set to $value", "ApplianceManager")
    }

    private fun startDiscovery() {
        scheduleTimeout()
        setDiscoveryState(DiscoveryState.SCANNING)
        connectionHandler.startScanning()
        log.info("starting discovery", "ApplianceManager")
    }

    private fun stopDiscovery() {
        // The scanner is told to stop only if a scan is running. The timer is cancelled and DONE
        // is set in every case.
        if (discoveryState === DiscoveryState.SCANNING) {
            connectionHandler.stopScanning()
            log.info("stopping discovery", "ApplianceManager")
        }
        discoveryTimeoutJob?.cancel()
        setDiscoveryState(DiscoveryState.DONE)
    }

    // Only with whitelisting: true once exactly the whitelisted appliances are connected.
    private fun allAppliancesConnected(): Boolean {
        if (!useWhitelist) return false

        // Example: whitelist [A, B] with pairing appliance C gives [A, B, C]; three connected
        // appliances named A, B and C return true and stop discovery.
        val list = pairingState.getAllWhitelisted()
        if (connectedAppliances.size != list.size) return false

        return connectedAppliances.values.all { it.name in list }
    }

    /**
     * The first discovered entry with that HA id wins; null if none was discovered.
     */
    private fun findBtIdentifier(haIdentifier: String): String? =
        discoveredAppliances.values.find { it.haIdentifierValue == haIdentifier }?.btId

    // Rejects appliances outside the whitelist and data identical to an already discovered entry.
    fun isAcceptable(discoveryData: PrilaBex): Boolean = !(useWhitelist && !pairingState.isWhitelisted(discoveryData.haIdentifierValue))
            && !(isDiscovered(discoveryData.btId) && (!isDiscovered(discoveryData.btId) || discoveryData == getDiscoveredAppliance(discoveryData.btId)))

    fun start() {
        started = true
        onPrerequisitesChanged()
    }

    override fun onAllAppliancesDisconnected() {
        log.info("Appliance for pairing removed: ${pairingState.pairingAppliance}")
        pairingState.pairingAppliance = null
        advanceDiscovery()
    }

    /**
     * The added HA id becomes the single pairing appliance, which isWhitelisted accepts alongside
     * the whitelist; a different earlier value is replaced with a warning.
     */
    override fun onApplianceAdded(haId: String) {
        log.info("Appliance for pairing set to: $haId")

        pairingState.pairingAppliance.let {
            if (it != null && it != haId) {
                log.warning("Appliance for pairing overrides previous value: ${pairingState.pairingAppliance}")
            }
        }

        pairingState.pairingAppliance = haId
        advanceDiscovery()
    }

    /**
     * Replaces the whole whitelist with a copy of the given ids rather than subtracting them from
     * it.
     */
    override fun onAppliancesRemoved(haIds: List<String>) {
        log.info("Appliance List updated: " + haIds.joinToString(separator = ", "), "ApplianceManager")

        pairingState.whitelist = haIds.toList()
        advanceDiscovery()
    }

    /**
     * A rejected entry is dropped silently. An accepted entry for a known Bluetooth id with
     * changed data replaces the old one.
     */
    fun addDiscovered(discoveryData: PrilaBex) {
        if (isAcceptable(discoveryData)) {
            discoveredAppliances[discoveryData.btId] = discoveryData
        }
    }

    fun onApplianceConnected(btIdentifier: String, btAppliance: BtAppliance) {
        connectedAppliances[btIdentifier] = btAppliance
        advanceDiscovery()
    }

    /**
     * Forgets the appliance in both maps, so it must be discovered again before connectAppliance
     * can reach it.
     */
    fun onApplianceDisconnected(btIdentifier: String) {
        connectedAppliances.remove(btIdentifier)
        discoveredAppliances.remove(btIdentifier)
        advanceDiscovery()
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
        onPrerequisitesChanged()
    }

    /**
     * An HA id that was never discovered ends in WRONG_CONNECTION_DEVICE_ID. Otherwise the entry
     * must accept the move to CONNECTING: transitionTo returns an error message or null, and only
     * null leads to connect.
     */
    fun connectAppliance(haIdentifier: String) {
        val btIdentifier = findBtIdentifier(haIdentifier) ?: ""
        if (discoveredAppliances.containsKey(btIdentifier)) {
            val prilaBex = discoveredAppliances[btIdentifier]
            val transitionError = prilaBex?.transitionTo(PrilaBex.ConnectionState.CONNECTING)
            if (transitionError != null) {
                connectionHandler.onError(
                    BtRouterError.WRONG_STATE_TRANSITION,
                    transitionError,
                    discoveredAppliances[btIdentifier],
                    prilaBex?.haIdentifierValue
                )
            } else {
                connectionHandler.connect(btIdentifier)
            }
        } else {
            connectionHandler.onError(
                BtRouterError.WRONG_CONNECTION_DEVICE_ID,
                "Received incorrect request for connection, with Ha-id:$haIdentifier",
                null,
                haIdentifier
            )
        }
    }

    /**
     * Stops scanning without changing discoveryState, asks the handler to disconnect every
     * connected id, then empties both maps.
     */
    fun disconnectAll() {
        connectionHandler.stopScanning()

        for (btIdentifier in connectedAppliances.keys) {
            connectionHandler.disconnect(btIdentifier)
        }

        discoveredAppliances.clear()
        connectedAppliances.clear()
    }

    /**
     * The lookup goes through the discovered map, so an appliance must still be discovered to be
     * disconnected here.
     */
    fun disconnectAppliance(haIdentifier: String) {
        findBtIdentifier(haIdentifier)?.let { btIdentifier ->
            connectionHandler.disconnect(btIdentifier)
        } ?: log.error("Can not disconnect from appliance that was not discovered (id=$haIdentifier)", "ApplianceManager")
    }

    /**
     * The firmware file's base name is used as an HA id. When no connected appliance matches it,
     * or filename is null, every connected appliance reporting an update in progress is aborted
     * instead.
     */
    fun cancelFirmwareUpdate(reason: String?, filename: String?) {
        var handled = false
        if (filename != null) {
            val btAppliance = getConnectedApplianceByHaId(FirmwareUpdateService.baseFileName(filename))
            if (btAppliance != null) {
                btAppliance.abortFirmwareUpdate(reason)
                handled = true
            }
        }

        if (!handled) {
            for (btAppliance in connectedAppliances.values) {
                if (btAppliance.isFirmwareUpdating()) {
                    btAppliance.abortFirmwareUpdate(reason)
                }
            }
        }
    }

    fun finishFirmwareUpdate(filename: String) {
        getConnectedApplianceByHaId(FirmwareUpdateService.baseFileName(filename))?.resetFirmwareUpdate()
    }

    /**
     * A view of the map's keys, so it changes as appliances connect and disconnect.
     */
    val connectedIds: Set<String> get() = connectedAppliances.keys

    fun getConnectedAppliance(btIdentifier: String): BtAppliance? = connectedAppliances[btIdentifier]

    fun getConnectedApplianceByHaId(haIdentifier: String): BtAppliance? {
        val btIdentifier = findBtIdentifier(haIdentifier) ?: return null
        return connectedAppliances[btIdentifier]
    }

    /**
     * A connected appliance's own PrilaBex takes priority over the discovered entry for the same
     * id.
     */
    fun getPrilaBex(btIdentifier: String): PrilaBex? {
        if (isConnected(btIdentifier)) {
            return getConnectedAppliance(btIdentifier)?.getPrilaBex()
        }
        return getDiscoveredAppliance(btIdentifier)
    }

    fun getDiscoveredAppliance(btIdentifier: String): PrilaBex? = discoveredAppliances[btIdentifier]

    fun isConnected(btIdentifier: String): Boolean = connectedAppliances.containsKey(btIdentifier)

    fun isDiscovered(btIdentifier: String): Boolean = discoveredAppliances.containsKey(btIdentifier)

    class PairingState {
        var whitelist: List<String> = listOf()
        var pairingAppliance: String? = null

        // The pairing appliance counts as whitelisted even when it is absent from the list.
        fun isWhitelisted(value: String): Boolean = value in whitelist || pairingAppliance == value

        fun getAllWhitelisted(): List<String> =
            if (pairingAppliance != null) {
                // Copies the list so that adding the pairing appliance leaves the whitelist
                // unchanged.
                val list = whitelist.toMutableList()
                list.add(pairingAppliance!!)
                list
            } else {
                whitelist
            }
    }
}
