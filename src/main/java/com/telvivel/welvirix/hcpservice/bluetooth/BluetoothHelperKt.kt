/*
 * Provides the preconditions the Bluetooth code checks: whether an adapter exists, whether it is
 * enabled, whether runtime permissions are granted, and whether the location switch is on. The
 * permission and location checks split at Android 12 (S). From S onward, BLUETOOTH_SCAN and
 * BLUETOOTH_CONNECT must both be granted, while location permission and the location setting are
 * treated as satisfied. Below S, the Bluetooth check passes and fine location plus an enabled
 * location setting decide. Each check that takes a context throws when it gets null.
 */
@file:JvmName("BluetoothHelperKt")

package com.telvivel.welvirix.hcpservice.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * A null default adapter means the device has no Bluetooth hardware.
 */
internal fun isBluetoothAvailable() = BluetoothAdapter.getDefaultAdapter() != null

/**
 * Returns false both when Bluetooth is disabled and when there is no adapter, because a null
 * result never equals true.
 */
internal fun isBluetoothOn() = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

/**
 * Checks if the permission for Bluetooth is granted. Any application requesting bluetooth scanning needs to have this
 * permission.
 */
@Throws(Exception::class)
internal fun isBluetoothPermissionGranted(context: Context?): Boolean {
    // The let block runs only for a non-null context. A null context falls through to the elvis
    // and throws.
    return context?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val bluetoothScan = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)
            val bluetoothConnect = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
            bluetoothScan == PackageManager.PERMISSION_GRANTED && bluetoothConnect == PackageManager.PERMISSION_GRANTED
        } else {
            // Below S these permissions do not exist, so this check reports them as granted.
            true
        }
    } ?: throw Exception("Bluetooth client has not been initialized.")
}

/**
 * Checks if the permission for Location is granted.
 */
@Throws(Exception::class)
internal fun isLocationPermissionGranted(context: Context?): Boolean {
    return context?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            true
        } else {
            val accessFineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            accessFineLocation == PackageManager.PERMISSION_GRANTED
        }
    } ?: throw Exception("Bluetooth client has not been initialized.")
}

internal fun isLocationOn(context: Context?): Boolean {
    return context?.let {
        var locationOn = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // API 28 and later ask LocationManager directly. Older versions read LOCATION_MODE,
            // where any mode other than OFF counts as on, and a missing setting defaults to OFF.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                locationOn = locationManager.isLocationEnabled
            } else {
                val mode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
                locationOn = mode != Settings.Secure.LOCATION_MODE_OFF
            }
        } else {
            locationOn = true
        }

        // Because let is inline, this returns from isLocationOn itself. The throw below is reached
        // only for a null context.
        return locationOn
    } ?: throw Exception("Bluetooth client has not been initialized.")
}
