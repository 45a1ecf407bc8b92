package com.telvivel.welvirix.app.utils

import android.app.Activity
import android.content.Intent
import android.provider.Settings

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/**
 * onActivityResult must compare against this value, 421, to recognise the location settings
 * resolution result.
 */
private const val settingsLocationRequestCode = 421

fun checkLocationSettings(activity: Activity) {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    // Only failures are handled, so nothing happens when the settings already satisfy the request.
    if (googleApiAvailability.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
        val locationRequest = LocationRequest()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(activity)
        val task = settingsClient.checkLocationSettings(builder.build())
        // Tied to the activity, so the listener is removed when the activity stops.
        task.addOnFailureListener(activity) { ex -> onLocationResolutionFailed(activity, ex) }
    } else {
        // Google Play services are not usable on this device (e.g. Amazon device). In this case
        // the system location settings screen is opened instead.
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}

private fun onLocationResolutionFailed(activity: Activity, ex: java.lang.Exception) {
    // Failures that cannot be resolved are ignored; no dialog or fallback is shown.
    if (ex is ResolvableApiException) {
        // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
        ex.startResolutionForResult(activity, settingsLocationRequestCode)
    }
}
