/*
 * Wraps a platform Bluetooth device in the app's DBluetoothDevice holder.
 */
package app.probe

import android.bluetooth.BluetoothDevice

fun BluetoothDevice.toBluetoothDeviceWrapper(): DBluetoothDevice = DBluetoothDevice(this)
