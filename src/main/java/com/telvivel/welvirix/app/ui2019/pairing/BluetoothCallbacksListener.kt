/*
 * Bluetooth view callbacks that handle only errors. On any error reason, it disconnects the
 * appliance and then sends the flow to the Bluetooth connect fallback step.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import bluetooth.DefaultBluetoothViewCallbacks
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks

internal class BluetoothCallbacksListener internal constructor(private val model: SetupNetworkCredentialsInputViewModel) :
    DefaultBluetoothViewCallbacks {

    override fun onError(reason: BluetoothViewCallbacks.Error, throwable: Throwable?) {
        model.disconnectAppliance()
        model.nextStepTrigger.onNext(PairingSteps.BT_CONNECT_FALLBACK)
    }
}
