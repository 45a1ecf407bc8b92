/*
 * Decides whether the device can perform Bluetooth scanning. isBluetoothReady is the public gate,
 * and it combines adapter presence, adapter state, location services and the runtime permissions
 * that the running Android version requires.
 */
package com.telvivel.welvirix.userpresencedetection.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

fun hasBluetoothPermissions(context: Context): Boolean =
    when {
        // Before Q, the legacy BLUETOOTH permission plus coarse location is required.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        // On Q and R, fine location is required instead of coarse, together with BLUETOOTH.
        Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.R -> {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        else -> {
            // On later versions only BLUETOOTH_SCAN is checked.
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

/**
 * getDefaultAdapter returns null on devices without Bluetooth hardware.
 */
private fun isBluetoothAvailable(): Boolean =
    BluetoothAdapter.getDefaultAdapter() != null

private fun isBluetoothEnabled(): Boolean =
    BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false

/**
 * Throws when context is null. Otherwise the && chain stops at the first failing check, so
 * permissions are checked last.
 */
fun isBluetoothReady(context: Context?): Boolean =
    when {
        (context == null) -> throw Exception("Bluetooth client has not been initialized.")
        else -> isBluetoothAvailable() && isBluetoothEnabled()
                && isLocationEnabled(context)
                && hasBluetoothPermissions(context)
    }

private fun isLocationEnabled(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.isLocationEnabled
    } else {
        // Before P, this reads the secure LOCATION_MODE setting and treats a missing value as off.
        val mode = Settings.Secure.getInt(
            context.contentResolver, Settings.Secure.LOCATION_MODE,
            Settings.Secure.LOCATION_MODE_OFF
        )
        mode != Settings.Secure.LOCATION_MODE_OFF
    }
