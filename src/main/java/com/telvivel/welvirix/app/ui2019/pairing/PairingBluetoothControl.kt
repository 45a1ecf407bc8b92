/*
 * Default methods that forward Bluetooth scan stopping and client teardown to the shared
 * CommunicationProxy instance, for any PairingChecks type that adopts them.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.hcpservice.CommunicationProxy

interface PairingBluetoothControl : PairingChecks {
    fun stopScanning() {
        CommunicationProxy.getInstance().stopScanning()
    }

    fun destroyBTClient() {
        CommunicationProxy.getInstance().destroyBTClient()
    }
}
