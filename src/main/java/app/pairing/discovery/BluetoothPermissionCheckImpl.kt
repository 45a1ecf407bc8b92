/*
 * Returns true only when the Api31Check passes and Bluetooth permission is not granted; when the
 * check fails it returns false.
 */
package app.pairing.discovery

import app.permissions.IsBluetoothPermissionGrantedUseCase
import sdk.check.Api31Check

class BluetoothPermissionCheckImpl(
    private val isMinimumApiLevel31UC: Api31Check,
    private val isBluetoothPermissionGrantedUC: IsBluetoothPermissionGrantedUseCase
) : BluetoothPermissionCheck {
    override fun invoke(): Boolean {
        return isMinimumApiLevel31UC() && !isBluetoothPermissionGrantedUC()
    }

}
