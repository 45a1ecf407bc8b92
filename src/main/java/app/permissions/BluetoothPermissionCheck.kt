/*
 * Decides whether Bluetooth access is granted, choosing which permissions to check by API level.
 */
package app.permissions

import android.Manifest
import android.os.Build

import androidx.annotation.RequiresApi

import sdk.check.Api31Check

class BluetoothPermissionCheck(
    private val isMinimumApiLevel31UC: Api31Check,
    private val isPermissionGrantedUC: PermissionGrantedCheck
) : IsBluetoothPermissionGrantedUseCase {

    @RequiresApi(Build.VERSION_CODES.S)
    override fun hasBluetoothPermission(): Boolean {
        // From API 31, BLUETOOTH_SCAN and BLUETOOTH_CONNECT must both be granted, and connect is
        // checked only if scan passes. Below 31, the legacy BLUETOOTH permission alone decides.
        return if (isMinimumApiLevel31UC.invoke()) {
            isPermissionGrantedUC.isGranted(Manifest.permission.BLUETOOTH_SCAN) &&
                    isPermissionGrantedUC.isGranted(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            isPermissionGrantedUC.isGranted(Manifest.permission.BLUETOOTH)
        }
    }
}
