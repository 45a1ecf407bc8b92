package app.permissions

/**
 * Whether the app holds the Bluetooth permissions it needs (scan and connect from API 31 on).
 */
interface IsBluetoothPermissionGrantedUseCase {
    fun hasBluetoothPermission(): Boolean

    /**
     * The same as [hasBluetoothPermission].
     */
    operator fun invoke(): Boolean = hasBluetoothPermission()
}
