/*
 * Top-level checks for whether Bluetooth and location can be used: adapter presence and power
 * state, runtime permissions, and the system location setting. The permission and location checks
 * branch on API level because Android 12 split Bluetooth into scan and connect permissions, while
 * earlier versions tied BLE scanning to fine location. The checks that take a context throw a
 * generic Exception on null instead of returning false.
 */
package com.telvivel.welvirix.btmgateway.bt

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * A null default adapter means the device has no Bluetooth hardware.
 */
fun isBluetoothSupported(): Boolean {
    return BluetoothAdapter.getDefaultAdapter() != null
}

fun isBluetoothEnabled(): Boolean {
    val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    return bluetoothAdapter?.isEnabled ?: false
}

@Throws(Exception::class)
fun hasBluetoothPermissions(context: Context?): Boolean {
    if (context == null)
        throw Exception("Bluetooth client has not been initialized.")

    // On API 31 and above, both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted, so either
    // one missing gives false.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        (ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.BLUETOOTH_SCAN
        ) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED)
    } else {
        true
    }
}

@Suppress("DEPRECATION")
fun isLocationEnabled(context: Context?): Boolean {
    if (context == null)
        throw Exception("Bluetooth client has not been initialized.")

    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        lm.isLocationEnabled
    } else {
        // Before API 28 the LOCATION_MODE setting is read with OFF as the fallback, so a missing
        // setting counts as disabled.
        Settings.Secure.getInt(
            context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF
        ) != Settings.Secure.LOCATION_MODE_OFF
    }
}

fun hasLocationPermission(context: Context?): Boolean {
    if (context == null)
        throw Exception("Bluetooth client has not been initialized.")

    // From API 31 no location permission is checked and true is returned; below that, fine
    // location must be granted.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        true
    } else {
        ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
