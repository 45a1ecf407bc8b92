/*
 * Scans for BLE appliances, connects to one and reads, writes or observes its GATT characteristics
 * through an RxAndroidBle client. It reports data and channel events to CommunicationProxy, and
 * client state and errors to a BluetoothViewCallbacks. findDevice feeds each advertisement into
 * onNewScanResult, which keeps foundDevices current with expiry timers and pushes the result into
 * scanResultSubject. connectDevice waits on that subject to connect to the matching device, then
 * negotiates the MTU and discovers services. Every characteristic call queues a RestartRequest
 * that is removed on success, and requests still queued when a later connection discovers services
 * are replayed. GATT failures lead to a silent refresh through the cached BluetoothGatt or to
 * restartBleClient, and after dispose, initialize must run again before the client is usable.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import android.bluetooth.BluetoothGatt
import android.content.Context
import android.util.Log
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothClientBleManager.ObserveRestartRequest
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothClientBleManager.ReadRestartRequest
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothClientBleManager.RestartRequest
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothClientBleManager.WriteRestartRequest
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks.Error
import com.telvivel.welvirix.hcpservice.logger.getLogger
import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.exceptions.BleGattCallbackTimeoutException
import com.polidea.rxandroidble2.exceptions.BleGattException
import com.polidea.rxandroidble2.exceptions.BleScanException
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import java.util.LinkedList
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Keeps all connection state in mutable fields: Rx results are observed on the main thread, while
 * the subscriptions list and foundDevices are guarded with synchronized blocks because timers and
 * callers may touch them from other threads.
 */
@Suppress("TooManyFunctions")
internal class BluetoothClientImpl : BluetoothClient {

    /**
     * The Rxjava handler to subscribe bluetooth events.
     */
    private var bleClient: RxBleClient? = null

    /**
     * The Rxjava observable contains state of the bluetooth.
     */
    private var clientStateObservable: Observable<RxBleClient.State>? = null

    /**
     * This is a disposable object to unsubscribe the client state changes.
     */
    private var stateSubscription: Disposable? = null

    /**
     * The connection of a bluetooth device.
     */
    private var connection: RxBleConnection? = null

    /**
     * This is a disposable object to unsubscribe the running scan.
     */
    private var scanSubscription: Disposable? = null

    /**
     * This is a disposable object to subscribe bluetooth connection changes.
     */
    private var connectSubscription: Disposable? = null

    /**
     * This is a bluetoothGatt object extracted from the current connection. It is used for silent restarts
     */
    private var bluetoothGatt: BluetoothGatt? = null

    /**
     * It holds the application context which is used to init [RxBleClient].
     */
    private var context: Context? = null

    /**
     * This is to hold [BluetoothViewCallbacks] object whose methods are used to notify the view about client events.
     */
    private var viewCallbacks: BluetoothViewCallbacks? = null

    /**
     * number of restart without success
     */
    private var silentRestartCount = 0

    /**
     * Low-latency scanning with a callback for every matching advertisement, so each repeated
     * advertisement reaches onNewScanResult and re-arms that device's expiry timer.
     */
    private val scanSettings: ScanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        .build()

    /**
     * List of current disposables belonging to this connection. They are disposed on restart and on dispose
     */
    private val subscriptions: MutableList<Disposable> = mutableListOf()

    /**
     * Keyed by the identifier that fillWithScanResult returns, each entry holds the latest
     * ScanResult and the timer that drops the entry after SCAN_APPLIANCE_TIMEOUT seconds without a
     * new advertisement; that timer fires on RxJava's computation scheduler, hence the
     * synchronized access.
     */
    private val foundDevices: MutableMap<String, Pair<ScanResult, Disposable>> = mutableMapOf()

    /**
     * Holds the latest (identifier, scan result) pair. closeScanner(true) swaps in a fresh
     * subject, after which an existing connectSubscription no longer receives pairs;
     * restartBleClient emits (null, null) to cancel an in-flight connection.
     */
    private var scanResultSubject: BehaviorSubject<Pair<String?, ScanResult?>> = BehaviorSubject.create()

    private val logger = getLogger(BluetoothClientImpl::class.java)

    /**
     * Does nothing while bleClient is already set, so repeated calls are ignored until dispose
     * clears it.
     */
    override fun initialize(context: Context, logLevel: Int) {
        if (this.bleClient == null) {
            // RxJavaPlugins is process-wide, so this handler applies to every RxJava chain in the
            // app, not only to this client.
            RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler())
            this.context = context
            logger.debug("BLE client initialized")
            // Library log lines are routed into logBleMessage at the given Android log priority.
            val logOptions = LogOptions.Builder()
                .setLogLevel(logLevel)
                .setMacAddressLogSetting(2)
                .setUuidsLogSetting(2)
                .setLogger(::logBleMessage)
                .build()
            // updateLogOptions is static and takes effect library-wide before the client is
            // created.
            RxBleClient.updateLogOptions(logOptions)

            // The state stream starts with the client's current state (see observeClientState), so
            // callbacks registered before this point learn the state at once.
            bleClient = RxBleClient.create(context).also { bleClient ->
                stateSubscription = bleClient.observeClientState()
                    .subscribe { clientState: RxBleClient.State -> handleClientState(clientState) }
            }
        }
    }

    /**
     * Maps Android Log priorities onto the logger's levels; any other priority value yields Unit
     * and the message is dropped.
     */
    private fun logBleMessage(logLevel: Int, tag: String, message: String) = when (logLevel) {
        Log.VERBOSE -> logger.trace("$tag message: $message")
        Log.DEBUG -> logger.debug("$tag message: $message")
        Log.INFO -> logger.info("$tag message: $message")
        Log.WARN -> logger.warn("$tag message: $message")
        Log.ERROR -> logger.error("$tag message: $message")
        else -> Unit
    }

    /**
     * Guarded by context, so it is a no-op before initialize and after dispose; otherwise it
     * closes the scanner with the default, which also resets scanResultSubject and clears found
     * devices.
     */
    override fun stopScanning() {
        if (context != null) {
            closeScanner()
        }
    }

    override fun findDevice() {
        if (context != null) {
            // Disposes any running scan first, so only one scan subscription exists at a time.
            scanSubscription?.takeIf { !it.isDisposed }?.let { it.dispose() }
            logger.info("BLE started scanning for device")

            // Results still pass while a connect attempt is waiting but connection is null, which
            // connectDevice relies on because it connects on the next advertisement it sees
            // through scanResultSubject; once a connection is set under a live
            // connectSubscription, further results are dropped. Scan errors go to
            // handleConnectionError.
            scanSubscription = startScanning()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { connectSubscription == null || connectSubscription?.isDisposed == true || connection == null }
                .subscribe(::onNewScanResult, ::handleConnectionError)
        } else {
            // Reached when initialize has not run or dispose has cleared context.
            reportError(Error.CRITICAL_ERROR, Exception("Bluetooth client has not been initialized."))
        }
    }

    /**
     * Replays the current client state to the new callbacks immediately, so the view does not wait
     * for the next state change.
     */
    override fun registerBluetoothViewCallbacks(viewCallbacks: BluetoothViewCallbacks) {
        this.viewCallbacks = viewCallbacks
        bleClient?.let { handleClientState(it.state) }
    }

    /**
     * Returns true once an attempt is scheduled, not when the device is connected. An identifier
     * whose entry has already expired or been cleared yields false and CONNECTION_DEVICE_LOST.
     */
    override fun connectDevice(identifier: String): Boolean {
        if (foundDevices.containsKey(identifier)) {
            // Disposing the previous attempt also ends any connection it holds, since an
            // RxAndroidBle connection stays open only while its observable is subscribed.
            connectSubscription?.dispose()
            // skip(1) drops the value the BehaviorSubject replays on subscription; that value
            // exists here because onNewScanResult stores the entry before emitting. switchMap
            // disposes the current inner observable, and with it the connection, whenever a new
            // pair arrives, so the scan filter and closeScanner after service discovery are what
            // keep a live connection from being replaced.
            connectSubscription =
                scanResultSubject.skip(1).switchMap { scanResultPair ->
                    when (identifier) {
                        // Only a pair carrying this identifier starts a connection; a pair without
                        // a scan result, or one for another device, yields an empty inner
                        // observable.
                        scanResultPair.first -> {
                            logger.info("trying to connectDevice to last matching scanResult with identifier $identifier")
                            scanResultPair.second?.let {
                                connectWithTimeout(it.bleDevice)
                                    .observeOn(AndroidSchedulers.mainThread())
                            } ?: Observable.empty()
                        }

                        else -> {
                            logger.warn("trying to connectDevice found not matching device with identifier: $identifier")
                            Observable.empty()
                        }
                    }
                }.subscribe(
                    { newConnection ->
                        connection = newConnection
                        // Searches the fields declared directly on the connection's runtime class
                        // for the first BluetoothGatt and caches it. Its presence later acts as
                        // the marker that no silent restart is under way.
                        newConnection?.let {
                            try {
                                for (field in it.javaClass.declaredFields) {
                                    field.isAccessible = true
                                    val value = field.get(it)
                                    if (value is BluetoothGatt) {
                                        bluetoothGatt = value
                                        logger.trace("BLE connection established bluetoothGatt:$bluetoothGatt")
                                        break
                                    }
                                }
                            } catch (e: Exception) {
                                // On any reflection failure bluetoothGatt keeps its previous value
                                // and the connection is still used.
                                logger.warn("BLE connection established get bluetoothGatt exception:$e")
                            }
                        }
                        logger.info("BLE connection established")
                        // request the maximum MTU, or the minimum one while restart requests are pending
                        connection?.requestMtu(
                            if (restartRequests.isEmpty()) {
                                // The observe handler compares the negotiated MTU with 23: after a
                                // reconnect with queued requests, 23 is requested, so each
                                // notification is followed by an explicit read instead of being
                                // forwarded.
                                515
                            } else {
                                23
                            },
                        )?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                            {
                                logger.info("MTU Successfully negotiated")
                            },
                            { throwable ->
                                logger.error(throwable.localizedMessage)
                            },
                        )
                        // Service discovery is subscribed independently of the MTU request, not
                        // chained after it.
                        connection?.discoverServices()
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(
                                {
                                    logger.info("BLE services discovered")
                                    // Passing false stops the scan but keeps scanResultSubject, so
                                    // this connectSubscription stays alive; foundDevices is still
                                    // cleared and their discovery results removed.
                                    closeScanner(false)
                                    if (restartRequests.isEmpty()) {
                                        // A fresh connection with nothing to replay is reported as
                                        // connected to the channel.
                                        CommunicationProxy.getInstance().btChannelDidConnect(identifier)
                                    } else {
                                        // The queued requests are moved out and restartRequests is
                                        // emptied before replay, because each replayed call offers
                                        // a new request into restartRequests; draining the
                                        // separate queue keeps the loop from picking up those new
                                        // entries. In this branch btChannelDidConnect is not
                                        // called.
                                        pendingRestartRequests.addAll(restartRequests)
                                        restartRequests.clear()
                                        while (!pendingRestartRequests.isEmpty()) {
                                            when (val pendingRestartRequest = pendingRestartRequests.poll()) {
                                                is ObserveRestartRequest ->
                                                    observeCharacteristic(
                                                        identifier,
                                                        pendingRestartRequest.characteristicUUID,
                                                    )

                                                is ReadRestartRequest ->
                                                    readCharacteristic(
                                                        identifier,
                                                        pendingRestartRequest.characteristicUUID,
                                                    )

                                                is WriteRestartRequest ->
                                                    writeCharacteristic(
                                                        identifier,
                                                        pendingRestartRequest.characteristicUUID,
                                                        String(pendingRestartRequest.data),
                                                    )

                                                // poll yields null only on an empty queue, which the
                                                // loop condition already excludes; the branch makes
                                                // the when exhaustive.
                                                null -> {}
                                            }
                                        }
                                    }
                                },
                                { throwable -> handleConnectionError(throwable) },
                            )
                    },
                    {
                        // Errors from the subject chain, including errors rethrown by
                        // connectWithTimeout, are classified by handleConnectionError.
                        throwable -> handleConnectionError(throwable)
                    },
                )
        } else {
            // The entry was removed by its expiry timer, by clearFoundDevices or by closeScanner.
            logger.warn("trying to connectDevice: $identifier that was already removed from scan result list")
            reportError(Error.CONNECTION_DEVICE_LOST, null)
            return false
        }
        return true
    }

    /**
     * Builds the discovery result from the caller's fields with haId as its identifier, always
     * flagged as TLS and Bluetooth, and hands it to the view; nothing happens when no callbacks
     * are registered.
     */
    override fun updateBluetoothPrilaBex(
        identifier: String,
        vib: String,
        brand: String,
        type: String,
        info: String,
        haVersion: String,
        isBtm: Boolean,
        haId: String,
    ) {
        val result = HomeApplianceDiscoveryResult.Builder.getBuilder()
            .setIdentifier(haId)
            .setVib(vib)
            .setBrand(brand)
            .setType(type)
            .setHaVersion(haVersion)
            .setInfo(info)
            .setTls(true)
            .setBtm(isBtm)
            .setBluetooth(true)
            .build()
        viewCallbacks?.onDiscoveryResult(result)
    }

    /**
     * Stops the scan first, then disposes the characteristic subscriptions, the connection and the
     * state stream.
     */
    override fun dispose(identifier: String?) {
        closeScanner()
        synchronized(subscriptions) {
            subscriptions.forEach { it.dispose() }
            subscriptions.clear()
        }
        connectSubscription?.dispose()
        stateSubscription?.dispose()
        // Clearing the cached state stream makes the next initialize build one from the new
        // client.
        clientStateObservable = null
        viewCallbacks = null
        connection = null
        bluetoothGatt = null
        bleClient = null
        context = null
        // The only place the silent-restart counter goes back to zero.
        silentRestartCount = 0
        logger.debug("BLE client disposed")
        // The channel is told about the disconnect only when an identifier is passed.
        identifier?.let {
            CommunicationProxy.getInstance()
                .btChannelDidDisconnect(it)
        }
    }

    /**
     * Cancels each device's expiry timer and removes its discovery result, rebuilt from the stored
     * ScanResult so that it matches what was reported; an empty map only logs a size of 0.
     */
    override fun clearFoundDevices() {
        synchronized(foundDevices) {
            logger.info("clearFoundDevices::foundDevices.size: " + foundDevices.size)
            foundDevices.forEach { device ->
                val (scanResult, disposable) = device.value
                disposable.dispose()
                val result = HomeApplianceDiscoveryResult()
                result.fillWithScanResult(scanResult)
                CommunicationProxy.getInstance().removeDiscoveryResult(result)
            }
            foundDevices.clear()
        }
    }

    /**
     * Setups a subscription for receiving characteristic change notifications from the particular device
     *
     * @param identifier          The library internal unique identifier of the appliance
     * @param characteristicUUID  The specific UUID of the characteristic to subscribe notifications from
     * @return TRUE if observing the characteristic was successful started. FALSE otherwise.
     */
    override fun observeCharacteristic(
        identifier: String,
        characteristicUUID: String,
    ): Boolean {
        // Without a connection it returns false and queues nothing.
        val characteristicObservable = connection ?: return false
        logger.info("observe start $characteristicUUID on $identifier")

        synchronized(subscriptions) {
            // The request is queued before subscribing and removed only when a value arrives on a
            // live connection, so a notification that has produced no value yet is replayed after
            // a reconnect.
            val request = ObserveRestartRequest(
                characteristicUUID,
                { },
                { },
            )
            restartRequests.offer(request)
            // setupNotification emits an Observable of values once notifications are enabled;
            // flatMap flattens it into a stream of byte arrays.
            subscriptions.add(
                characteristicObservable.setupNotification(UUID.fromString(characteristicUUID))
                    .flatMap { it }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { value ->
                            if (connection == null) {
                                // connection is null after silentRestart; the value is discarded,
                                // the channel gets an error and the whole client is rebuilt, while
                                // the queued request stays for replay.
                                logger.info("observe ignored due to restart required on $identifier")
                                CommunicationProxy.getInstance().btChannelError(identifier, "")
                                restartBleClient()
                            } else {
                                logger.info("observe result for $characteristicUUID ${PayloadHelper.decodeCharacteristic(characteristicUUID, value)} on $identifier")
                                restartRequests.remove(request)
                                // Above 23 the decoded value is forwarded with its byte length; at
                                // 23 readCharacteristic runs instead and queues its own read
                                // request.
                                val updateMtu = connection?.mtu ?: 515
                                if (updateMtu > 23) {
                                    CommunicationProxy.getInstance().btChannelDidReceive(
                                        identifier,
                                        PayloadHelper.wrapToJson(
                                            characteristicUUID,
                                            PayloadHelper.decodeCharacteristic(characteristicUUID, value),
                                            value.size,
                                        ),
                                    )
                                } else {
                                    // read the value explicitly while the MTU is still at its minimum
                                    readCharacteristic(identifier, characteristicUUID)
                                }
                            }
                        },
                        {
                            // GATT failures may trigger a silent restart; other errors are
                            // reported to the view.
                            throwable ->
                            handleCharacteristicError(throwable)
                        },
                    ),
            )
        }
        return true
    }

    /**
     * Reads the value of a characteristic
     *
     * @param identifier          The library internal unique identifier of the appliance
     * @param characteristicUUID  The specific UUID of the characteristic to read from
     * @return TRUE if reading the characteristic was successful initiated. FALSE otherwise.
     */
    override fun readCharacteristic(identifier: String, characteristicUUID: String): Boolean {
        // Logs before checking the connection, so a failed call still leaves a log line.
        logger.info("read start $characteristicUUID on $identifier")
        val readCharacteristicObservable = (connection ?: return false)
        synchronized(subscriptions) {
            // The same queue-then-remove pattern as observing: a read that has not completed on a
            // live connection stays queued for replay.
            val request = ReadRestartRequest(
                characteristicUUID,
                { },
                { },
            )
            restartRequests.offer(request)
            subscriptions.add(
                readCharacteristicObservable.readCharacteristic(
                    UUID.fromString(characteristicUUID),
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response: ByteArray ->
                            if (connection == null) {
                                // A response after silentRestart is discarded and triggers a full
                                // client restart.
                                logger.info("read ignored due to restart required on $identifier")
                                CommunicationProxy.getInstance().btChannelError(identifier, "")
                                restartBleClient()
                            } else {
                                // The decoded response and its raw byte count go to the channel.
                                logger.info("read end $characteristicUUID \nBT_DEBUG result : ${PayloadHelper.decodeCharacteristic(characteristicUUID, response)} on $identifier")
                                restartRequests.remove(request)
                                CommunicationProxy.getInstance().btChannelDidReceive(
                                    identifier,
                                    PayloadHelper.wrapToJson(
                                        characteristicUUID,
                                        PayloadHelper.decodeCharacteristic(characteristicUUID, response),
                                        response.size,
                                    ),
                                )
                            }
                        },
                        { throwable -> handleCharacteristicError(throwable) },
                    ),
            )
        }
        return true
    }

    /**
     * Writes to a characteristic
     *
     * @param identifier                The library internal unique identifier of the device
     * @param characteristicUUID  The specific UUID of the characteristic to write to
     * @param characteristicValue  The value to write to the characteristic
     * @return TRUE if writing the characteristic was successful initiated. FALSE otherwise.
     */
    override fun writeCharacteristic(
        identifier: String,
        characteristicUUID: String,
        characteristicValue: String,
    ): Boolean {
        // Without a connection it returns false after logging and queues nothing.
        logger.info("write $characteristicValue to $characteristicUUID on $identifier")
        val writeCharacteristicObservable = (connection ?: return false)

        synchronized(subscriptions) {
            // The queued request keeps the raw bytes of the string, not the encoded payload; a
            // replay turns them back into a string with String(bytes) and encodes again.
            val request = WriteRestartRequest(
                characteristicUUID, characteristicValue.toByteArray(),
                { },
                { },
            )
            restartRequests.offer(request)
            // The bytes sent are produced by PayloadHelper.encodeCharacteristic for this
            // characteristic.
            subscriptions.add(
                writeCharacteristicObservable.writeCharacteristic(
                    UUID.fromString(characteristicUUID),
                    PayloadHelper.encodeCharacteristic(
                        characteristicUUID,
                        characteristicValue,
                    ),
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { writeResult ->
                            if (connection == null) {
                                // A write confirmed after silentRestart is ignored and the client
                                // is restarted.
                                logger.info("write ignored due to restart required on $identifier")
                                CommunicationProxy.getInstance().btChannelError(identifier, "")
                                restartBleClient()
                            } else {
                                // The written bytes are only logged; nothing is forwarded to the
                                // channel for a write.
                                logger.info(
                                    "write end $characteristicUUID (${
                                        PayloadHelper.decodeCharacteristic(
                                            characteristicUUID,
                                            writeResult,
                                        )
                                    }) on $identifier",
                                )
                                // Removing the request marks the write as done, so it is not
                                // replayed.
                                restartRequests.remove(request)
                            }
                        },
                        {
                            throwable -> handleCharacteristicError(throwable)
                        },
                    ),
            )
        }
        return true
    }

    /**
     * Always disposes the scan and clears found devices. With true the subject is replaced, so
     * earlier subscribers stop receiving pairs; with false the pending connectDevice chain keeps
     * its subject.
     */
    internal fun closeScanner(clearLastFoundDevice: Boolean = true) {
        logger.info("BLE closing scanner clearLastFoundDevice:" + clearLastFoundDevice)
        scanSubscription?.dispose()

        if (clearLastFoundDevice) {
            scanResultSubject = BehaviorSubject.create()
        }
        clearFoundDevices()
    }

    /**
     * Runs on the main thread for each filtered advertisement.
     */
    private fun onNewScanResult(scanResult: ScanResult) {
        logger.info("BLE found device " + scanResult.bleDevice.bluetoothDevice.name)

        val result = HomeApplianceDiscoveryResult()
        val identifier = result.fillWithScanResult(scanResult)

        // Without a registered consumer every tracked device is dropped instead of reported.
        if (CommunicationProxy.getInstance().isConsumerRegistered()) {
            synchronized(foundDevices) {
                // A known device is re-reported only when its rebuilt result differs from the
                // stored one, and its old expiry timer is cancelled before a new one is armed.
                foundDevices[identifier]?.let {
                    val (oldScanResult, disposable) = it
                    val oldResult = HomeApplianceDiscoveryResult()
                    oldResult.fillWithScanResult(oldScanResult)

                    if (result != oldResult) {
                        // update app with new scan data
                        CommunicationProxy.getInstance().updateDiscoveryResult(result)
                    }
                    disposable.dispose()
                } ?: run {
                    // A first sighting is reported as a new discovery result.
                    CommunicationProxy.getInstance().newDiscoveryResult(result)
                }

                // Re-arms the expiry timer: a device advertising every second keeps its entry,
                // while one silent for 10 seconds is removed and its result withdrawn.
                foundDevices[identifier] = Pair(scanResult, Observable.timer(SCAN_APPLIANCE_TIMEOUT, TimeUnit.SECONDS).subscribe {
                    logger.debug("BLE scanApplianceTimeout for $identifier")
                    synchronized(foundDevices) { foundDevices.remove(identifier) }
                    // The result captured when this timer was armed is the latest one reported for
                    // the device.
                    CommunicationProxy.getInstance().removeDiscoveryResult(result)
                })
            }
            // Emitted after the entry is stored and the lock released, so a waiting connectDevice
            // can connect to it.
            scanResultSubject.onNext(Pair(identifier, scanResult))
        } else {
            clearFoundDevices()
        }
    }

    /**
     * Calls the non-public refresh method of BluetoothGatt through reflection, then
     * discoverServices on the same object, logging both return values.
     */
    private fun refreshBluetoothGattDevice() {
        try {
            bluetoothGatt?.let { gatt ->
                val refreshResponse = gatt.javaClass.getDeclaredMethod("refresh").invoke(gatt)
                val discoverServicesResponse = gatt.discoverServices()
                logger.info("refreshBluetoothGattDevice refresh() method refreshResponse:$refreshResponse discoverServicesResponse:$discoverServicesResponse")
            }
        } catch (exception: Exception) {
            logger.warn("refreshBluetoothGattDevice exception:$exception")
        } finally {
            // Cleared in every case; a null bluetoothGatt tells silentRestart and
            // handleCharacteristicError that a silent restart is under way.
            bluetoothGatt = null
        }
    }

    /**
     * Does nothing after dispose, since context is null then.
     */
    private fun restartBleClient() {
        context?.let {
            logger.debug("restartOngoingRxBleClient")
            synchronized(subscriptions) {
                // Disposing these ends all characteristic operations, but restartRequests is kept
                // so they are replayed after reconnecting.
                subscriptions.forEach { it.dispose() }
                subscriptions.clear()
            }
            // connectDevice's switchMap maps this pair to an empty observable, dropping the
            // current connection while the subscription keeps waiting for the next matching
            // advertisement.
            scanResultSubject.onNext(Pair(null, null))
            // False keeps the subject that connectSubscription listens to.
            closeScanner(false)
            stateSubscription?.dispose()
            // A new RxBleClient is created from the saved context and its state stream subscribed
            // before scanning restarts.
            val rxBleClient = RxBleClient.create(it).apply {
                stateSubscription = observeClientState()
                    .subscribe { clientState: RxBleClient.State -> handleClientState(clientState) }
            }
            bleClient = rxBleClient
            // The new scan feeds the still-waiting connectDevice chain.
            findDevice()
        }
    }

    /**
     * Acts only while a BluetoothGatt is cached; otherwise a silent restart is already under way
     * and the request is logged and ignored.
     */
    private fun silentRestart(throwable: Throwable) {
        bluetoothGatt?.let {
            // The post-increment compares the old count: calls with 0, 1 and 2 refresh, and the
            // fourth call, seeing 3, reports COMMUNICATION_ERROR instead.
            if (silentRestartCount++ >= 3) {
                logger.warn("silentRestart done too many times without result, throw Error")
                reportError(Error.COMMUNICATION_ERROR, throwable)
            } else {
                logger.info("silentRestart")
                // Clearing connection first makes results still in flight take the restart path in
                // their handlers.
                connection = null
                refreshBluetoothGattDevice()
            }
        } ?: run { logger.info("silentRestart ongoing ignore this request") }
    }

    /**
     * Without a client it returns an error stream, which findDevice passes to
     * handleConnectionError.
     */
    private fun startScanning(): Observable<ScanResult> {
        val bleClient = bleClient ?: return Observable.error(Exception("Bluetooth client has not been initialized."))

        // Each READY state starts a scan through switchMap, which disposes the scan started for an
        // earlier READY.
        return bleClient.observeClientState()
            .filter { it == RxBleClient.State.READY }
            .takeUntil(
                // stop scanning for an appliance after [SCAN_TIMEOUT_SECONDS]
                Observable.timer(SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS),
            )
            .doOnTerminate {
                // Runs when the client-state stream ends, that is when the timer completes it, and
                // is reported as SCAN_TIMEOUT.
                reportError(Error.SCAN_TIMEOUT, null)
            }
            .switchMap {
                // keep only results carrying manufacturer specific data for id 678
                bleClient.scanBleDevices(scanSettings).filter {
                    it.scanRecord.manufacturerSpecificData.get(678) != null
                }
            }
    }

    /**
     * Handle [RxBleClient.State] changes and notify the view callback accordingly
     *
     * @param state  state of the client
     */
    private fun handleClientState(state: RxBleClient.State): Boolean {
        // Each state triggers one callback, which does nothing while no callbacks are registered.
        // The result is true only for READY.
        when (state) {
            RxBleClient.State.BLUETOOTH_NOT_AVAILABLE -> notifyBluetoothUnavailable()
            RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> notifyLocationServicesDisabled()
            RxBleClient.State.BLUETOOTH_NOT_ENABLED -> notifyBluetoothDisabled()
            RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> notifyLocationPermissionMissing()
            RxBleClient.State.READY -> notifyClientReady()
        }
        return state == RxBleClient.State.READY
    }

    /**
     * Notify the viewCallback that the Bluetooth is not available
     */
    private fun notifyBluetoothUnavailable() {
        viewCallbacks?.showBTNotAvailable()
    }

    /**
     * Notify the viewCallback that the location services are disabled
     */
    private fun notifyLocationServicesDisabled() {
        viewCallbacks?.onLocationServiceNotEnabled()
    }

    /**
     * Notify the viewCallback that the bluetooth feature is disabled
     */
    private fun notifyBluetoothDisabled() {
        viewCallbacks?.onBluetoothNotEnabled()
    }

    /**
     * Notify the viewCallback that the location permission is missed
     */
    private fun notifyLocationPermissionMissing() {
        viewCallbacks?.onLocationPermissionNotGranted()
    }

    /**
     * Notify the viewCallback that the client is ready to be used
     */
    private fun notifyClientReady() {
        logger.info("BLE connection perquisites are met")
        viewCallbacks?.onClientReady()
    }

    /**
     * A disconnect reported with GATT_SUCCESS is ignored, state 21 maps to CONNECTION_BROKEN, 133
     * to GATT_ERROR, and any other state to CRITICAL_ERROR.
     */
    private fun handleConnectionError(throwable: Throwable) {
        if (throwable is BleDisconnectedException) {
            logger.info("BleDisconnectedException error of type ${throwable.state}")
            when (throwable.state) {
                BluetoothGatt.GATT_SUCCESS -> {}
                21 -> reportError(Error.CONNECTION_BROKEN, throwable)
                // GATT_ERROR
                133 -> reportError(Error.GATT_ERROR, throwable)
                else -> reportError(Error.CRITICAL_ERROR, throwable)
            }
        } else {
            // Scan reason 1 maps to BLUETOOTH_DISABLED and 4 to LOCATION_DISABLED, both reported
            // without the throwable; other reasons and other exceptions are critical.
            if (throwable is BleScanException) {
                when (throwable.reason) {
                    1 -> reportError(Error.BLUETOOTH_DISABLED, null)
                    4 -> reportError(Error.LOCATION_DISABLED, null)
                    else -> reportError(Error.CRITICAL_ERROR, throwable)
                }
            } else {
                reportError(Error.CRITICAL_ERROR, throwable)
            }
        }
    }

    /**
     * Runs for every failed characteristic operation on the main thread.
     */
    private fun handleCharacteristicError(throwable: Throwable) {
        logger.error("onCharacteristicsError error of type $throwable")
        if (throwable is BleGattException) {
            logger.error("BleGattException status: " + throwable.status)
            when (throwable.status) {
                // GATT status 1 or 133 triggers a silent restart, up to the limit in
                // silentRestart; other statuses are reported as COMMUNICATION_ERROR.
                1, 133 -> silentRestart(throwable)
                else -> reportError(Error.COMMUNICATION_ERROR, throwable)
            }
        } else if (throwable is BleDisconnectedException) {
            when (throwable.state) {
                -1 -> {
                    // Disconnect state -1 is expected while a silent restart has cleared
                    // bluetoothGatt, so it is only logged then.
                    if (bluetoothGatt == null) {
                        logger.debug("onCharacteristicsError, silent restart ongoing ignore this error")
                    } else {
                        reportError(Error.COMMUNICATION_ERROR, throwable)
                    }
                }
                // A disconnect with GATT_SUCCESS is traced and not reported.
                BluetoothGatt.GATT_SUCCESS -> logger.trace("onCharacteristicsError disconnected GATT_SUCCESS")
                else -> reportError(Error.COMMUNICATION_ERROR, throwable)
            }
        } else {
            reportError(Error.COMMUNICATION_ERROR, throwable)
        }
    }

    /**
     * Logs the message when a throwable is given; without registered callbacks the error is only
     * logged.
     */
    private fun reportError(reason: Error, throwable: Throwable?) {
        throwable?.let { logger.error("BT_DEBUG ERR: {}", it.message) }
        viewCallbacks?.onError(reason, throwable)
    }

    /**
     * First tries a direct connection and falls back to auto-connect only when the direct attempt
     * times out in a GATT callback.
     */
    internal fun connectWithTimeout(rxBleDevice: RxBleDevice): Observable<RxBleConnection> {
        val connectionTimeout = 60L

        // Built up front but cold, so it only connects if the fallback subscribes to it; takeUntil
        // limits it to 60 seconds from that subscription.
        val autoConnection = rxBleDevice
            .establishConnection(true)
            .takeUntil(
                /** stop autoconnect after 60 seconds **/
                Observable.timer(connectionTimeout, TimeUnit.SECONDS),
            )
            .doOnTerminate {
                // Fires whenever the fallback terminates, whether the timer completes it or it
                // fails.
                reportError(Error.CONNECTION_TIMEOUT, null)
            }

        logger.info("BLE establishing direct connection")
        return rxBleDevice
            .establishConnection(false)
            .onErrorResumeNext { throwable: Throwable ->
                when (throwable) {
                    is BleGattCallbackTimeoutException -> {
                        logger.info("BLE direct connection timeout, resume on autoconnect")
                        autoConnection
                    }
                    is BleDisconnectedException ->
                        when (throwable.state) {
                            // A disconnect with GATT_SUCCESS completes quietly; if silentRestart
                            // had cleared connection, the whole client is restarted first.
                            BluetoothGatt.GATT_SUCCESS -> {
                                logger.debug("BLE onErrorResumeNext BleDisconnectedException GATT_SUCCESS")
                                if (connection == null) {
                                    logger.debug("silentRestartOngoing restartConnection")
                                    restartBleClient()
                                }
                                Observable.empty()
                            }
                            // GATT_ERROR
                            133 -> {
                                // On 133 the client is rebuilt and the inner stream completes, so
                                // connectDevice waits for another matching advertisement.
                                logger.info("BLE direct connection GATT ERROR wait for next scan result within scan timeout")
                                restartBleClient()
                                Observable.empty()
                            }
                            else -> {
                                logger.error("BLE onErrorResumeNext BleDisconnectedException")
                                // Rethrown errors reach connectDevice's error handler and then
                                // handleConnectionError.
                                Observable.error(throwable)
                            }
                        }
                    else -> {
                        logger.error("BLE onErrorResumeNext other Error")
                        Observable.error(throwable)
                    }
                }
            }
    }

    /**
     * Concurrent queue because requests are offered inside synchronized(subscriptions) but removed
     * in main-thread callbacks outside that lock; remove takes out the first element equal to the
     * given request.
     */
    private val restartRequests: Queue<RestartRequest> = ConcurrentLinkedQueue()

    /**
     * Only used inside the service-discovery callback to drain a snapshot of restartRequests.
     */
    private val pendingRestartRequests: Queue<RestartRequest> = LinkedList()

    /**
     * Caches the first distinct state-change stream in clientStateObservable and, on each call,
     * prepends the receiver's state as read at that moment.
     */
    private fun RxBleClient.observeClientState(): Observable<RxBleClient.State> =
        (
            clientStateObservable
                ?: observeStateChanges()
                    .distinctUntilChanged()
                    .also { clientStateObservable = it }
            )
            .startWith(state)

    companion object {
        // Seconds without a new advertisement before a found device expires.
        private const val SCAN_APPLIANCE_TIMEOUT = 10L
        // Seconds after which the client-state stream behind a scan is completed and SCAN_TIMEOUT
        // reported.
        private const val SCAN_TIMEOUT_SECONDS = 120L
    }
}
