package bluetooth

/**
 * Whether the device's Bluetooth is switched on.
 */
interface BluetoothStatusChecker {
    fun isBluetoothEnabled(): Boolean

    /** The same as [isBluetoothEnabled]. */
    fun isOn(): Boolean = isBluetoothEnabled()
}
