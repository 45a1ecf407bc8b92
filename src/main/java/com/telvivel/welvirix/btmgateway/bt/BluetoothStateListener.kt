package com.telvivel.welvirix.btmgateway.bt

/**
 * BluetoothStateListener listens to the BT state updates.
 */
interface BluetoothStateListener {

    /**
     * This is called when bluetooth is powered on and is ready to be used.
     */
    fun onBluetoothReady()

    /**
     * This is called when bluetooth not turned on.
     */
    fun onBluetoothNotEnabled()

    /**
     * This is called when location permission is not granted.
     */
    fun onLocationPermissionNotGranted()

    /**
     * This is called when location service is not enabled.
     */
    fun onLocationServiceNotEnabled()
}
