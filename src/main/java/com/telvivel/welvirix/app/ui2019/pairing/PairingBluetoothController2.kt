/*
 * Each open method forwards one call, one to StringUtils and two to the CommunicationProxy
 * singleton. The class holds no state, and its calls need no particular order.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.StringUtils
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks

@Injectable
open class PairingBluetoothController2 {

    open fun normalizeSsid(ssid: String?): String? = StringUtils.stripQuotes(ssid)

    open fun destroyBluetoothClient() {
        CommunicationProxy.getInstance().destroyBTClient()
    }

    open fun registerBluetoothCallbacks(viewCallbacks: BluetoothViewCallbacks) {
        CommunicationProxy.getInstance().registerBluetoothViewCallbacks(viewCallbacks)
    }
}
