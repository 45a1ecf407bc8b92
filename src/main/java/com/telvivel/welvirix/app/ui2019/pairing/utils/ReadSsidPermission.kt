package com.telvivel.welvirix.app.ui2019.pairing.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Whether the name (SSID) of the connected Wi-Fi can be read: with checkApi set, a device below
 * API 26 always can; otherwise the fine location permission must be granted and location services
 * must be on, as Android hides the SSID without them.
 */
fun Context.hasReadSsidPermission(checkApi: Boolean = false): Boolean {
    if (checkApi && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
    val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return granted && LocationManagerCompat.isLocationEnabled(locationManager)
}
