package app.bluetooth

import bluetooth.BluetoothStatusChecker
import bluetoothrepository.BluetoothStatusRepository

/**
 * Answers whether Bluetooth is on from the repository, asked anew on every call.
 */
class BluetoothStatusProvider(private val repository: BluetoothStatusRepository) : BluetoothStatusChecker {
    override fun isBluetoothEnabled(): Boolean = repository.isBluetoothEnabled()
}
