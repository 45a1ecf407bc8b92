package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.ui2019.generic_fragments.LocationOrBluetoothRequestType

/**
 * Event which will request the location access.
 *
 * @property requestCode Provides the request type.
 * @property resultCallback Optional Callback function when returning from the open permission request.
 */
data class OpenBluetoothOrLocationPermissionEvent(
        val requestCode: LocationOrBluetoothRequestType,
        val resultCallback: ((Any) -> Unit)? = null
) : Event2
