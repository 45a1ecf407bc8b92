/*
 * Connects to a probe dock over Bluetooth LE and turns its GATT notifications into flows of probe
 * readings and dock status. probe stores the device, gets a BleManagerWrapper from Koin built with
 * the two callback properties, publishes it in bleManagerState and then suspends on the connect
 * request. isRequiredServiceSupported captures the needed characteristics and
 * isInitialisedCallback enables notifications and moves probeState to Connected. Both data flows
 * restart on each probeState change, reading whichever wrapper and characteristics are current at
 * that moment. release closes the wrapper and clears it.
 */
package com.telvivel.welvirix.core.welteno.source.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

import androidx.annotation.VisibleForTesting

import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.core.welteno.config.CookPerfectSpecification

import app.probe.DProbeDockData
import app.probe.DProbeBatteryLevel
import app.probe.DProbeData
import app.probe.DProbeDockBatteryLevel
import app.probe.DBluetoothDevice

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import no.nordicsemi.android.ble.ktx.state.ConnectionState
import no.nordicsemi.android.ble.ktx.stateAsFlow
import no.nordicsemi.android.ble.ktx.suspend

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

@RuntimeAnnotation
class ProbeConnectionManagerImpl(
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ProbeSource, KoinComponent {

    /**
     * Set by probe and read only for the name and address of dock data; empty strings stand in
     * while it is null.
     */
    private var welteNoDevice: BluetoothDevice? = null

    private var dockCharacteristic: BluetoothGattCharacteristic? = null
    private var probe1Characteristic: BluetoothGattCharacteristic? = null
    private var probe2Characteristic: BluetoothGattCharacteristic? = null
    private var probe3Characteristic: BluetoothGattCharacteristic? = null

    /**
     * Enables notifications on just the dock and first probe characteristics, the two the data
     * flows observe, then sets Connected so those flows start collecting. With no wrapper the
     * enqueues are skipped but probeState is still set.
     */
    @VisibleForTesting
    val isInitialisedCallback: () -> Unit = {
        bleManagerState.value?.enableCharacteristicNotifications(dockCharacteristic)?.enqueue()
        bleManagerState.value?.enableCharacteristicNotifications(probe1Characteristic)?.enqueue()
        probeState.value = Connected
    }

    /**
     * When the device service is found, each field takes that service's characteristic; support is
     * reported only if all four fields are non-null.
     */
    @VisibleForTesting
    val isRequiredServiceSupported: (BluetoothGatt) -> Boolean = { gatt ->
        gatt.getService(CookPerfectSpecification.UUID_SERVICE_DEVICE)?.apply {
            dockCharacteristic = this.getCharacteristic(CookPerfectSpecification.UUID_STATUS_CHARACTERISTIC)
            probe1Characteristic = this.getCharacteristic(CookPerfectSpecification.UUID_PROBE_1_CHARACTERISTIC)
            probe2Characteristic = this.getCharacteristic(CookPerfectSpecification.UUID_PROBE_2_CHARACTERISTIC)
            // probe3Characteristic is filled from the config characteristic UUID.
            probe3Characteristic = this.getCharacteristic(CookPerfectSpecification.UUID_CONFIG_CHARACTERISTIC)
        }
        dockCharacteristic != null && probe1Characteristic != null && probe2Characteristic != null && probe3Characteristic != null
    }

    /**
     * Holds the wrapper from probe, null before the first probe and after release; connectionState
     * and both data flows read it.
     */
    @VisibleForTesting
    var bleManagerState: MutableStateFlow<BleManagerWrapper?> = MutableStateFlow(null)

    /**
     * Starts Disconnected; isInitialisedCallback is the only assignment, to Connected.
     */
    private val probeState: MutableStateFlow<ProbeState> = MutableStateFlow(Disconnected)

    /**
     * flatMapLatest cancels the previous notification stream whenever probeState changes; a
     * missing wrapper or the Disconnected state yields a single null, which observeResults filters
     * out.
     */
    private val probe1Data: Flow<DProbeData?> = probeState.flatMapLatest { state ->
        when (state) {
            Connected -> bleManagerState.value?.observeNotifications(probe1Characteristic)
                ?.flowOn(ioDispatcher)
                ?.map {
                    // Each reader returns 0 whenever getIntValue yields null, so missing bytes
                    // read as zero instead of failing the flow.
                    fun readUint8(position: Int) = it.getReceivedData()?.getIntValue(17, position) ?: 0
                    fun readUint16(position: Int) = it.getReceivedData()?.getIntValue(18, position) ?: 0

                    // Bytes 0 to 3 become t1 to t4 and the 16-bit value at offset 4 becomes
                    // ambientTemp; the id is a fixed prefix plus bytes 9, 8 and 7.
                    DProbeData(
                        id = run {
                            // Bytes 9, 8 and 7 are appended as two hex digits each, so 0x1A, 0x05,
                            // 0xFF give "1a05ff".
                            val sensorHexString = "%02x".format(readUint8(9)) +
                                    "%02x".format(readUint8(8)) +
                                    "%02x".format(readUint8(7))
                            "0x80eaca$sensorHexString"
                        },
                        t1 = readUint8(0),
                        t2 = readUint8(1),
                        t3 = readUint8(2),
                        t4 = readUint8(3),
                        ambientTemp = readUint16(4)
                    )
                } ?: flowOf(null)

            Disconnected -> flowOf(null)
        }
    }

    @SuppressLint("MissingPermission")
    private val probeDockData = probeState.flatMapLatest { state ->
        when (state) {
            Connected -> bleManagerState.value?.observeNotifications(dockCharacteristic)?.flowOn(ioDispatcher)
                ?.map {
                    fun readUint8(position: Int) = it.getReceivedData()?.getIntValue(17, position) ?: 0
                    fun readUint16(position: Int) = it.getReceivedData()?.getIntValue(18, position) ?: 0

                    // softwareVersion divides byte 3 by 100, so 125 gives "1.25"; the three
                    // battery levels are 16-bit values at offsets 12, 14 and 16.
                    DProbeDockData(
                        name = welteNoDevice?.name ?: "",
                        address = welteNoDevice?.address ?: "",
                        softwareVersion = (readUint8(3).toDouble() / 100).toString(),
                        dockVoltage = DProbeDockBatteryLevel(readUint16(12)),
                        probe1Voltage = DProbeBatteryLevel(readUint16(14)),
                        probe2Voltage = DProbeBatteryLevel(readUint16(16)),
                    )
                }
                ?: flowOf(null)

            Disconnected -> flowOf(null)
        }
    }

    override fun observeResults() = probe1Data.filterNotNull()

    /**
     * Emits dock status snapshots from probeDockData, dropping the nulls.
     */
    override fun observeErrors() = probeDockData.filterNotNull()

    override fun connectionState(): Flow<ConnectionState> = bleManagerState
        .flatMapLatest { it?.stateAsFlow() ?: flowOf(ConnectionState.Disconnected(ConnectionState.Disconnected.Reason.UNKNOWN)) }

    override suspend fun probe(probeDevice: DBluetoothDevice) {
        welteNoDevice = probeDevice.getBluetoothDevice()
        val bleManager = get<BleManagerWrapper> {
            parametersOf(isInitialisedCallback, isRequiredServiceSupported)
        }
        // Published before connecting so that isInitialisedCallback and the data flows can find
        // the wrapper through bleManagerState.value.
        bleManagerState.value = bleManager
        // Retries up to 4 times, 300 ms apart, with a 100000 ms timeout and a direct connection;
        // suspend waits for the request to finish.
        bleManager.connectDevice(probeDevice.getBluetoothDevice())
            .retry(4, 300)
            .useAutoConnect(false)
            .timeout(100000)
            .suspend()
    }

    override fun release() {
        bleManagerState.value?.closeManager()
        bleManagerState.value?.disconnectDevice()?.enqueue()
        // Cleared last, after the close and disconnect calls have used the wrapper.
        bleManagerState.value = null
    }

    sealed interface ProbeState
    object Connected : ProbeState
    object Disconnected : ProbeState
}
