/*
 * Keeps a platform Bluetooth device private and exposes it through one getter.
 */
package app.probe

import android.bluetooth.BluetoothDevice

data class DBluetoothDevice(
    private val device: BluetoothDevice,
) {
    fun getBluetoothDevice(): BluetoothDevice {
        return this.device
    }
}
