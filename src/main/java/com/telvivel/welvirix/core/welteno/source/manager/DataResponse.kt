/*
 * Keeps the last payload passed to onDataReceived, after the base ReadResponse has handled it, so
 * callers can read it back as Data; it stays null until the first delivery.
 */
package com.telvivel.welvirix.core.welteno.source.manager

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.response.ReadResponse

class DataResponse: ReadResponse() {

    private var receivedData: Data? = null

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)
        receivedData = data
    }

    fun getReceivedData(): Data? {
        return receivedData
    }
}
