/*
 * Reads the device's location-enabled flag from the Android LocationManager, which it fetches
 * lazily from the injected Context.
 */
package com.telvivel.welvirix.shared.systemservices.impl.location.sources

import android.content.Context
import android.location.LocationManager
import androidx.annotation.RequiresApi

class LocationManagerSourceImpl(
    private val context: Context
) : LocationManagerSource {

    /**
     * Resolved on first use; if the service is null, it throws then rather than at construction.
     */
    private val locationManager: LocationManager by lazy {
        context.getSystemService(LocationManager::class.java)
            ?: throw RuntimeException("Cannot access LocationManager system service")
    }

    @RequiresApi(28)
    override fun isLocationEnabled(): Boolean {
        return locationManager.isLocationEnabled
    }
}
