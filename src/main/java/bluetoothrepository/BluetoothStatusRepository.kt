package bluetoothrepository

/**
 * The Bluetooth adapter's state as the app reads it.
 */
interface BluetoothStatusRepository {
    fun isBluetoothEnabled(): Boolean
}
