/*
 * Connects the Bluetooth client, the appliance manager, the per-appliance objects and an upward
 * RouterListener. A discovered advertisement is parsed and registered with the manager, and a
 * connection is started. When GATT services are found, a BluetoothAppliance is built and
 * registered, then starts observing. Characteristic changes are routed to that appliance, and
 * assembled messages go up to routerListener. All errors pass through onError, which maps them to
 * the three Error values. For connection and GATT failures it also stops presence detection for
 * the beacon.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

import com.telvivel.welvirix.userpresencedetection.bluetooth.BluetoothRouterError.*
import com.telvivel.welvirix.userpresencedetection.diagnostic.Logger2
import com.telvivel.welvirix.userpresencedetection.utils.toHexString

class BluetoothRouterImpl(
    private val bluetoothService: BluetoothClient2,
    private val log: Logger2
) : BluetoothApplianceManager.ApplianceConnectionHandler,
    BluetoothClient2.BluetoothClientListener,
    BluetoothAppliance.BluetoothApplianceListener,
    PairingCallback {

    /**
     * Property initializers and init blocks run in declaration order, so the manager exists before
     * init registers this router with the client and callbacks can arrive.
     */
    private val applianceManager =
        BluetoothApplianceManager(connectionHandler = this, log)

    init {
        bluetoothService.setListener(this)
        log.info("BtRouter initialized", "BluetoothRouter")
    }

    override fun startScanning() {
        log.debug("start discovery command issued")
        bluetoothService.startScan()
    }

    /**
     * Treated as Bluetooth becoming unavailable. Each connected id goes through onDisconnected. A
     * snapshot is walked because onDisconnected removes entries from the manager.
     */
    override fun onScanComplete() {
        log.debug("BtRouter received on bluetooth powered off event", "BluetoothRouter")
        applianceManager.connectedBtIdentifiers().toList().forEach {
            onDisconnected(it)
        }
        applianceManager.setBluetoothReady(false)
    }

    override fun stopScanning() {
        log.debug("stop discovery command issued")
        bluetoothService.disconnectAll()
    }

    /**
     * Marks Bluetooth ready again, undoing the setBluetoothReady(false) in onScanComplete.
     */
    override fun onScanStopped() {
        log.debug("BtRouter received on bluetooth ready event", "BluetoothRouter")
        applianceManager.setBluetoothReady(true)
    }

    override fun didDiscover(
        btIdentifier: String,
        beaconPayload: ByteArray,
        signalStrength: Int?,
        deviceName: String?
    ) {
        // Advertisements that parse to null are dropped. Parsed ones are always logged, but a
        // connection starts only when the manager reports the beacon new or changed and it is
        // compatible. The beacon is registered before connecting because onGattServicesDiscovered
        // looks it up by btIdentifier.
        parse(btIdentifier, deviceName, beaconPayload, signalStrength)?.let { beacon ->
            log.info("Discovery packet received: $beacon", "BluetoothRouter")
            if (applianceManager.isNewOrChanged(beacon) && beacon.compatible) {
                applianceManager.onApplianceDiscovered(beacon)
                connect(btIdentifier)
            }
        }
    }

    override fun connect(btIdentifier: String) {
        log.debug("connect to appliance: $btIdentifier command issued")
        bluetoothService.connect(btIdentifier)
    }

    override fun disconnect(btIdentifier: String) {
        log.debug("disconnect from appliance: $btIdentifier command issued")
        bluetoothService.disconnect(btIdentifier)
    }

    override fun stopRouter() {
        log.info("Received request to stop Bluetooth router, closing all connections", "BluetoothRouter")
        applianceManager.disconnectAll()
    }

    override fun startRouter() {
        log.info("Start BT router called", "BluetoothRouter")
        applianceManager.start()
    }

    // Callback implementation for Services

    override fun onGattServicesDiscovered(
        btIdentifier: String, gattServices: HashMap<String, ArrayList<String>>
    ) {
        // A second service discovery for an already connected id is reported as an error and
        // creates no new appliance.
        if (!applianceManager.isConnected(btIdentifier)) {
            applianceManager.getPrilaBexFor(btIdentifier)?.let { advertisement ->
                BluetoothAppliance(
                    advertisement,
                    bluetoothService.getConnectionState(btIdentifier),
                    this,
                    log,
                    gattServices
                ).also {
                    // The appliance is registered before observing starts, so
                    // onCharacteristicChanged can find it. The listener learns of the connection
                    // before the first read, the version characteristic, is issued.
                    applianceManager.onApplianceConnected(btIdentifier, it)
                    it.startObserving()
                    routerListener?.onApplianceConnected(it.haId)
                    it.readInitialCharacteristic()
                }
            } ?: onError(WRONG_CONNECTION_DEVICE_ID, "No Discovery Packed data found for connected appliance =$btIdentifier")
        } else {
            onError(
                bluetoothRouterError = WRONG_CONNECTION_DEVICE_ID,
                msg = "Device with given identifier already connected = $btIdentifier"
            )
        }
    }

    override fun onCharacteristicChanged(
        btIdentifier: String,
        characteristicUUID: String,
        payload: ByteArray
    ) {
        // copyOf gives the appliance its own buffer, since asUByteArray alone would share the
        // client's array. Updates for ids with no connected appliance are dropped.
        applianceManager.getConnectedAppliance(btIdentifier)?.handleCharacteristicUpdate(
            characteristicUUID, payload.copyOf().asUByteArray()
        )
    }

    // Callback implementation for write operation

    override fun writeCharacteristic(
        btAppliance: BluetoothAppliance,
        gatt: String,
        packets: List<UByteArray>
    ) {
        // An empty packet list is only logged at fatal level. Nothing is written and no error
        // reaches the listener.
        if (packets.isNotEmpty()) {
            log.trace(
                "Writing on appliance ${btAppliance.haId} value: ${packets.map { it.toByteArray().toHexString(" ") }}",
                "BluetoothRouter"
            )
            bluetoothService.writeCharacteristic(
                btAppliance.btIdentifier, gatt, packets.map { it.toByteArray() }
            )
        } else {
            log.fatal("empty write command was issued for ${btAppliance.haId} on $gatt")
        }
    }

    /**
     * BLE_RW_OPERATION_FAILED matches no branch in onError, so read and write failures are only
     * logged. characteristicUUID is not used.
     */
    override fun onCharacteristicError(
        btIdentifier: String, error: String?, characteristicUUID: String?
    ) = onError(
        bluetoothRouterError = BLE_RW_OPERATION_FAILED,
        msg = error,
        beaconAdvertisement = applianceManager.getPrilaBexFor(btIdentifier)
    )

    /**
     * Maps to BLE_CONNECTION_FAILED upward and, when a beacon is known for the id, stops presence
     * detection for its hashKey.
     */
    override fun onConnectionError(btIdentifier: String, error: String?) {
        onError(
            bluetoothRouterError = WRONG_CONNECTION,
            msg = error,
            beaconAdvertisement = applianceManager.getPrilaBexFor(btIdentifier)
        )
    }

    override fun readCharacteristic(btAppliance: BluetoothAppliance, gatt: String) {
        bluetoothService.readCharacteristic(btAppliance.btIdentifier, gatt)
    }

    override fun onDisconnected(btIdentifier: String) {
        // Runs only when a beacon was registered for the id. The listener is told the hashKey,
        // not the Bluetooth id.
        applianceManager.getPrilaBexFor(btIdentifier)?.let { beacon ->
            routerListener?.onApplianceRemoved(beacon.hashKey)
            // The listener hears of the removal before the manager forgets the id.
            applianceManager.onApplianceDisconnected(btIdentifier)
            log.debug("Removed device $btIdentifier from Router", "BluetoothRouter")
        }
    }

    /**
     * The appliance's own advertisement is passed on, so WRONG_GATT errors from
     * handleCharacteristicUpdate stop presence detection for that appliance.
     */
    override fun onApplianceError(
        btRouterError: BluetoothRouterError, btAppliance: BluetoothAppliance, msg: String?
    ) {
        onError(
            bluetoothRouterError = btRouterError,
            msg = msg,
            beaconAdvertisement = btAppliance.prilaBex
        )
    }

    override fun stopPresenceDetection(haIdentifier: String) {
        log.info(
            "Received request to stop presence detection for appliance with id: $haIdentifier"
        )
        applianceManager.removeRequestedAppliance(haIdentifier)
    }

    override fun startPresenceDetection(haIdentifier: String) {
        log.info(
            "Received request for start presence detection for appliance with id:$haIdentifier",
            "BluetoothRouter"
        )
        applianceManager.addRequestedAppliance(haIdentifier = haIdentifier)
    }

    /**
     * The haId sent upward is only the haId argument, and none of the calls in this class pass
     * one. The context argument is always null. A Bluetooth error such as WRONG_CONNECTION becomes
     * BLE_CONNECTION_FAILED.
     */
    override fun onError(
        bluetoothRouterError: BluetoothRouterError,
        msg: String?,
        beaconAdvertisement: BeaconAdvertisement?,
        haId: String?
    ) {
        log.error("$bluetoothRouterError $msg", "BluetoothRouter")
        when (bluetoothRouterError) {
            PACKET_OUT_OF_BOUNDS, PACKET_APPEND_FOREIGN_ID, PACKET_NULL_PACKET ->
                routerListener?.onError(Error.BLE_MESSAGE_COMPOSITION_FAILED, haId, null)
            WRONG_CONNECTION_DEVICE_ID, WRONG_CONNECTION, WRONG_STATE_TRANSITION, FATAL_TIMEOUT -> {
                routerListener?.onError(Error.BLE_CONNECTION_FAILED, haId, null)
                // The appliance is removed from the manager's requested list by hashKey, not by
                // Bluetooth id.
                beaconAdvertisement?.run {
                    stopPresenceDetection(this.hashKey)
                }
            }
            OPERATION_ON_NULL_DEVICE, WRONG_GATT -> {
                routerListener?.onError(Error.BLE_WRITE_FAILED, haId, null)
                beaconAdvertisement?.run {
                    stopPresenceDetection(this.hashKey)
                }
            }
            else -> {
                // other errors are only logged
            }
        }
    }

    override fun observeNotification(btAppliance: BluetoothAppliance, gatt: String) {
        log.debug("start observing notification GATT $gatt on device ${btAppliance.haId}", "BluetoothRouter")
        // Notifications use observeCharacteristic, while indications below use
        // subscribeCharacteristic.
        bluetoothService.observeCharacteristic(btAppliance.btIdentifier, gatt)
    }

    override fun unsubscribeCharacteristic(btAppliance: BluetoothAppliance, gatt: String) {
        bluetoothService.unsubscribeCharacteristic(btAppliance.btIdentifier, gatt)
    }

    override fun observeIndication(btAppliance: BluetoothAppliance, gatt: String) {
        log.debug("start observing indication GATT $gatt on device ${btAppliance.haId}", "BluetoothRouter")
        bluetoothService.subscribeCharacteristic(btAppliance.btIdentifier, gatt)
    }

    override fun discoverServices(btAppliance: BluetoothAppliance) {
        bluetoothService.discoverServices(btAppliance.btIdentifier)
    }

    override fun onMessageReceived(btAppliance: BluetoothAppliance, message: ByteArray) {
        // The listener gets a copy, so it may keep or change the array freely.
        routerListener?.onDataReceived(btAppliance.haId, message.copyOf())
    }

    /**
     * While null, data, connection, removal and error events are dropped without notice; set it
     * before startRouter to receive them.
     */
    var routerListener: RouterListener? = null

    interface RouterListener {
        fun onDataReceived(haId: String, payload: ByteArray)
        fun onApplianceRemoved(haId: String)
        fun onApplianceConnected(haId: String)
        fun onError(error: Error, haId: String?, context: String?)
    }

    /**
     * Coarse failure categories reported upward. Many BluetoothRouterError values are grouped into
     * each, and some are not reported at all.
     */
    enum class Error {
        BLE_CONNECTION_FAILED, BLE_MESSAGE_COMPOSITION_FAILED, BLE_WRITE_FAILED
    }
}
