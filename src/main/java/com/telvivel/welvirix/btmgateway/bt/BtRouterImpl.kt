/*
 * Routes events between a BtmService transport, an ApplianceManager that tracks discovered and
 * connected appliances, and a GatewayListener that consumes appliance data and lifecycle events.
 * Transport callbacks arrive through the BtmServiceListener methods. Advertisements are parsed and
 * filtered into the manager, and service discovery creates a BtAppliance and starts observing it.
 * Characteristic changes are forwarded to that appliance. Each BtAppliance calls back here to
 * read, write or observe characteristics and to deliver messages, which go on to the gateway
 * listener. Several BtRouterError values are mapped to three coarse Error kinds, and connection or
 * write errors also disconnect the affected appliance.
 */
package com.telvivel.welvirix.btmgateway.bt

import com.telvivel.welvirix.btmgateway.toHexString
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOption
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticGateway
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import com.telvivel.welvirix.btmgateway.diagnostic.GatewayManagerAware
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import localfile.LocalFileManager

private const val TAG = "BtRouter"

/**
 * The dispatcher and local file manager are passed to every BtAppliance created here, and the
 * dispatcher also goes to the ApplianceManager; by default these are the IO dispatcher and a
 * LocalFileManager built on the same logger.
 */
class BtRouterImpl(
    private val bluetoothService: BtmService,
    private val log: DiagnosticLogger,
    private val localFileManager: LocalFileManager = LocalFileManager(log),
    private val configOptionProvider: ConfigOptionProvider,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BtmApplianceController, BtmService.BtmServiceListener, BtAppliance.BtApplianceListener,
    ApplianceManager.ConnectionHandler, GatewayManagerAware {

    enum class Error {
        BLE_CONNECTION_FAILED, BLE_MESSAGE_COMPOSITION_FAILED, BLE_WRITE_FAILED
    }

    interface GatewayListener {
        fun onDataReceived(haId: String, payload: ByteArray)
        fun onApplianceRemoved(haId: String)
        fun onApplianceAdded(haId: String)
        fun onApplianceDiscovered(prilaBex: PrilaBex, signalStrength: Int?)
        fun onError(error: Error?, haId: String?, context: String?)
    }

    interface DownloadListener {
        fun onFirmwareDownloadReady(firmwareUrl: String, filename: String)
    }

    /**
     * All three are nullable and every use goes through a safe call, so events that arrive before
     * a listener is set are dropped without error.
     */
    private var gatewayListener: GatewayListener? = null
    private var downloadListener: DownloadListener? = null
    private var gatewayManager: DiagnosticGateway? = null

    private val discoveryParser = AdvertisementParser()
    /**
     * Declared before the init block, so the manager exists by the time this router registers with
     * the service and callbacks can start; the manager receives this router as its
     * ConnectionHandler.
     */
    private val applianceManager =
        ApplianceManager(this, log, configOptionProvider, coroutineDispatcher)

    init {
        bluetoothService.registerListener(this)
        log.info("BtRouter initialized", TAG)
    }

    /**
     * Links both ways, because the gateway manager receives this router through attachRouter.
     * Passing null clears the reference here but detaches nothing on the previous manager.
     */
    override fun setGatewayManager(gatewayManager: DiagnosticGateway?) {
        this.gatewayManager = gatewayManager
        gatewayManager?.attachRouter(this)
    }

    override fun onScanStopped() {
        log.info("Received request to stop Bluetooth router, closing all connections", TAG)

        applianceManager.disconnectAll()
    }

    override fun onCharacteristicReadResult(btIdentifier: String, characteristicUUID: String) {
        // Forwards the UUID to the connected appliance's write confirmation, and does nothing if
        // no appliance is connected under that identifier.
        applianceManager.getConnectedAppliance(btIdentifier)?.onWriteConfirmation(characteristicUUID)
    }

    override fun onPacketsReady(btAppliance: BtAppliance, gatt: String, packets: List<UByteArray>) {
        // An empty packet list writes nothing and only logs a warning.
        if (packets.isNotEmpty()) {
            log.trace("Writing on appliance ${btAppliance.name} value: ${packets.map {
                it.asByteArray().copyOf().toHexString(" ")
            }}", TAG)
            // asByteArray shares storage with the UByteArray, so copyOf gives the service its own
            // buffers that later changes to the appliance's arrays cannot alter.
            bluetoothService.writeCharacteristicPackets(btAppliance.identifier, gatt, packets.map { it.asByteArray().copyOf() })
        } else {
            log.warning("empty write command was issued for ${btAppliance.name} on ${gatt}")
        }
    }

    override fun onError(
        btRouterError: BtRouterError,
        msg: String?,
        btAppliance: PrilaBex?,
        haId: String?
    ) {
        log.error("$btRouterError $msg", TAG)
        // Message-composition errors only notify the listener. Connection and write errors also
        // disconnect the appliance when its PrilaBex is known. Every other value, such as
        // BLE_RW_OPERATION_FAILED, is only logged.
        when (btRouterError) {
            BtRouterError.PACKET_OUT_OF_BOUNDS, BtRouterError.PACKET_APPEND_FOREIGN_ID, BtRouterError.PACKET_NULL_PACKET -> gatewayListener?.onError(
                Error.BLE_MESSAGE_COMPOSITION_FAILED, haId, null
            )
            BtRouterError.WRONG_CONNECTION, BtRouterError.WRONG_CONNECTION_DEVICE_ID, BtRouterError.WRONG_STATE_TRANSITION, BtRouterError.FATAL_TIMEOUT -> {
                gatewayListener?.onError(
                    Error.BLE_CONNECTION_FAILED, haId, null
                )
                // The disconnect uses the PrilaBex's haIdentifierValue, not the haId argument,
                // which may be null.
                btAppliance?.let {
                    disconnectAppliance(btAppliance.haIdentifierValue)
                }
            }
            BtRouterError.OPERATION_ON_NULL_DEVICE, BtRouterError.WRONG_GATT -> {
                gatewayListener?.onError(Error.BLE_WRITE_FAILED, haId, null)
                btAppliance?.let {
                    disconnectAppliance(btAppliance.haIdentifierValue)
                }
            }
            else -> Unit
        }
    }

    override fun disconnectAppliance(haIdentifier: String, codeReason: String?) {
        log.info("Received request to disconnect bluetooth appliance $haIdentifier $codeReason")
        // The reason code is only logged and is not passed to the manager.
        applianceManager.disconnectAppliance(haIdentifier)
    }

    override fun onApplianceReady(btAppliance: BtAppliance) {
        bluetoothService.discoverServices(btAppliance.identifier)
    }

    override fun onFirmwareDownloadRequested(firmwareUrl: String, filename: String) {
        downloadListener?.onFirmwareDownloadReady(firmwareUrl, filename)
    }

    override fun onFirmwareUpdateFailed(reason: String?, filename: String?) {
        applianceManager.cancelFirmwareUpdate(reason, filename)
    }

    fun handleFirmwareReady(filename: String) {
        log.info("BtRouter received firmware ready event", TAG)
        // The manager completes the update only when the network firmware option is enabled;
        // otherwise the event is logged as a configuration error and ignored.
        if (configOptionProvider.getBoolean(ConfigOption.BTM_FIRMWARE_UPDATE_USE_NETWORK)) {
            applianceManager.finishFirmwareUpdate(filename)
        } else {
            log.error("Configuration Error: BTM_FIRMWARE_UPDATE_USE_NETWORK is disabled, this call should not happen.", TAG)
        }
    }

    /**
     * Exposes the internal manager, typed only as its ApplianceIdListener interface.
     */
    fun getApplianceManager(): BtmApplianceController.ApplianceIdListener {
        return applianceManager
    }

    override fun onScanStarted() {
        log.debug("BtRouter received on bluetooth powered off event", TAG)
        // Iterates a copy of the connected ids, so any change onApplianceDisconnected makes to
        // connectedIds during the loop does not affect the iteration. Each connected appliance is
        // reported as removed before the manager is marked not ready.
        applianceManager.connectedIds.toList().forEach { id ->
            onDeviceConnected(id)
        }
        applianceManager.setReady(false)
    }

    override fun onScanFinished() {
        log.debug("BtRouter received on bluetooth ready event", TAG)
        applianceManager.setReady(true)
    }

    override fun onDeviceDiscovered(
        btIdentifier: String,
        beaconPayload: ByteArray,
        signalStrength: Int?,
        deviceName: String?
    ) {
        // The parser may return null for an advertisement, and such packets are ignored. Accepted
        // packets are stored in the manager before the listener hears of them;
        // onServicesDiscovered later looks up the PrilaBex for the identifier through the manager.
        val discoveryPacket =
            discoveryParser.parseAdvertisement(btIdentifier, deviceName, beaconPayload, signalStrength)
        discoveryPacket?.let {
            log.info("Discovery packet received: ${it}", TAG)
            if (applianceManager.isAcceptable(it)) {
                applianceManager.addDiscovered(it)
                gatewayListener?.onApplianceDiscovered(discoveryPacket, signalStrength)
            }
        }
    }

    override fun onDeviceConnected(btIdentifier: String) {
        // Does nothing unless an appliance with a PrilaBex is connected under this identifier. The
        // listener receives the HA identifier, the gateway event carries the Bluetooth identifier,
        // and the manager drops the appliance last.
        applianceManager.getConnectedAppliance(btIdentifier)?.getPrilaBex()?.let {
            gatewayListener?.onApplianceRemoved(it.haIdentifierValue)
            gatewayManager?.onEvent(mapOf(Pair("btm_disconnect", btIdentifier)))
            applianceManager.onApplianceDisconnected(btIdentifier)
            log.debug("Removed device $btIdentifier from GW Router", TAG)
        }
    }

    override fun onConnectionFailed(btIdentifier: String, error: String?) {
        // Reported as WRONG_CONNECTION, so the listener sees BLE_CONNECTION_FAILED and a known
        // appliance is disconnected.
        onError(
            BtRouterError.WRONG_CONNECTION,
            error,
            applianceManager.getPrilaBex(btIdentifier)
        )
    }

    override fun onServicesDiscovered(
        btIdentifier: String,
        gattServices: java.util.HashMap<String, ArrayList<String>>
    ) {
        // A service discovery for an identifier that is already connected is rejected with
        // WRONG_CONNECTION_DEVICE_ID, as is one with no PrilaBex on record; in both cases no
        // appliance is created.
        if (!applianceManager.isConnected(btIdentifier)) {
            applianceManager.getPrilaBex(btIdentifier)?.let {
                // The MTU is read from the service at this moment and handed to the new appliance.
                val btAppliance = BtAppliance(
                    it,
                    bluetoothService.getMtu(btIdentifier),
                    this,
                    log,
                    gattServices,
                    localFileManager,
                    configOptionProvider,
                    coroutineDispatcher
                )
                // The appliance is registered first because connectAppliance looks it up through
                // the manager and reports OPERATION_ON_NULL_DEVICE if the lookup fails. After
                // that, listeners are told and characteristic notifications are requested.
                applianceManager.onApplianceConnected(btIdentifier, btAppliance)
                connectAppliance(btAppliance.name)
                gatewayListener?.onApplianceAdded(btAppliance.name)
                gatewayManager?.onEvent(mapOf(Pair("btm_connect", btIdentifier)))
                btAppliance.requestCharacteristicNotifications()
            } ?: onError(
                BtRouterError.WRONG_CONNECTION_DEVICE_ID,
                "No Discovery Packed data found for connected appliance =$btIdentifier"
            )
        } else {
            onError(
                BtRouterError.WRONG_CONNECTION_DEVICE_ID,
                "Device with given identifier already connected = $btIdentifier"
            )
        }
    }

    override fun onCharacteristicChanged(
        btIdentifier: String,
        characteristicUUID: String,
        payload: ByteArray
    ) {
        applianceManager.getConnectedAppliance(btIdentifier)
            ?.handleCharacteristicUpdate(characteristicUUID, payload.copyOf().asUByteArray())
    }

    override fun onWriteCompleted(
        btIdentifier: String,
        error: String?,
        characteristicUUID: String?
    ) {
        // Reported as BLE_RW_OPERATION_FAILED, which falls into the else branch of onError and is
        // only logged.
        onError(
            BtRouterError.BLE_RW_OPERATION_FAILED,
            error,
            applianceManager.getPrilaBex(btIdentifier)
        )
    }

    override fun onError(
        btRouterError: BtRouterError,
        btAppliance: BtAppliance,
        msg: String?
    ) {
        // Adapts the appliance-side callback to the main onError by using the appliance's
        // PrilaBex, so its disconnect handling applies.
        onError(btRouterError, msg, btAppliance.getPrilaBex())
    }

    override fun onMessageReceived(btAppliance: BtAppliance, message: ByteArray) {
        // The gateway listener identifies appliances by BtAppliance.name and receives its own copy
        // of the message.
        gatewayListener?.onDataReceived(btAppliance.name, message.copyOf())
    }

    override fun onApplianceDisconnected(haIdentifier: String) {
        log.info("Received request for connection with device with id:$haIdentifier", TAG)
        // A disconnect notice for an HA identifier leads to a new connection request for that same
        // identifier.
        applianceManager.connectAppliance(haIdentifier)
    }

    override fun onApplianceMessage(haIdentifier: String, characteristicValue: ByteArray) {
        // Routed by HA identifier, and ignored if no connected appliance matches.
        applianceManager.getConnectedApplianceByHaId(haIdentifier)
            ?.handleReadValue(characteristicValue)
    }

    override fun onRequestRead(btAppliance: BtAppliance, gatt: String) {
        bluetoothService.readCharacteristic(btAppliance.identifier, gatt)
    }

    override fun onRequestWrite(btAppliance: BtAppliance, gatt: String) {
        bluetoothService.writeCharacteristic(btAppliance.identifier, gatt)
    }

    override fun onRequestIndicate(btAppliance: BtAppliance, gatt: String) {
        log.debug("start observing indication GATT $gatt on device ${btAppliance.name}", TAG)
        bluetoothService.unobserveCharacteristic(btAppliance.identifier, gatt)
    }

    override fun onRequestNotify(btAppliance: BtAppliance, gatt: String) {
        log.debug("start observing notification GATT $gatt on device ${btAppliance.name}", TAG)
        bluetoothService.observeCharacteristic(btAppliance.identifier, gatt)
    }

    override fun connectAppliance(haIdentifier: String) {
        // Starts observing on the connected appliance. If none is found, the failure is reported
        // as OPERATION_ON_NULL_DEVICE, which reaches the listener as BLE_WRITE_FAILED with this HA
        // id.
        applianceManager.getConnectedApplianceByHaId(haIdentifier)?.startObserving() ?: onError(
            BtRouterError.OPERATION_ON_NULL_DEVICE,
            "observe characteristic run on null device with HA id = $haIdentifier",
            haId = haIdentifier
        )
    }

    override fun stopScanning() {
        log.debug("stop discovery command issued")
        bluetoothService.stopScan()
    }

    override fun connect(btIdentifier: String) {
        log.debug("connect to appliance: $btIdentifier command issued")
        bluetoothService.connect(btIdentifier)
    }

    override fun startScanning() {
        log.debug("start discovery command issued")
        bluetoothService.startScan()
    }

    override fun disconnect(btIdentifier: String) {
        log.debug("disconnect from appliance: $btIdentifier command issued")
        bluetoothService.disconnect(btIdentifier)
    }

    override fun scanForAppliances() {
        log.info("Start BT router called", TAG)
        // Delegates to the manager's start instead of calling the service's startScan directly.
        applianceManager.start()
    }

    fun setDownloadListener(downloadListener: DownloadListener?) {
        this.downloadListener = downloadListener
    }

    fun setGatewayListener(gatewayListener: GatewayListener?) {
        this.gatewayListener = gatewayListener
    }
}
