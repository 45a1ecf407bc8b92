/*
 * Declares the callbacks a view registers to receive discovery results, client readiness and typed
 * errors. It also inherits the permission callbacks.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

interface BluetoothViewCallbacks: BluetoothPermissionCallbacks {
    enum class Error {
        BLUETOOTH_DISABLED,
        LOCATION_DISABLED,
        CRITICAL_ERROR,
        SCAN_TIMEOUT,
        CONNECTION_TIMEOUT,
        CONNECTION_BROKEN,
        CONNECTION_BROKEN_DEVICE_NOT_READY,
        CONNECTION_DEVICE_LOST,
        GATT_ERROR,
        COMMUNICATION_ERROR,
        GENERIC_ERROR
    }

    fun onDiscoveryResult(result: HomeApplianceDiscoveryResult)
    fun onClientReady()
    /**
     * The throwable defaults to null, so an error reason can be reported without an exception.
     */
    fun onError(reason: Error, throwable: Throwable? = null)
}
