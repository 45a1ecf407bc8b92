package bluetoothrepository

import com.telvivel.welvirix.shared.systemservices.impl.bluetooth.sources.BluetoothStateSource

/**
 * Reads the state from the system's Bluetooth manager on every call.
 */
class BluetoothStatusRepositoryImpl(private val source: BluetoothStateSource) : BluetoothStatusRepository {
    override fun isBluetoothEnabled(): Boolean = source.isBluetoothEnabled()
}
