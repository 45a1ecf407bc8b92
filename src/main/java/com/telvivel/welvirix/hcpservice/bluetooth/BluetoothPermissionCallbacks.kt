package com.telvivel.welvirix.hcpservice.bluetooth

/**
 * What a Bluetooth client tells its view when the phone cannot scan: no Bluetooth hardware,
 * Bluetooth switched off, location services off, or the location permission missing.
 */
interface BluetoothPermissionCallbacks {
    fun showBTNotAvailable()

    fun onBluetoothNotEnabled()

    fun onLocationServiceNotEnabled()

    fun onLocationPermissionNotGranted()
}
