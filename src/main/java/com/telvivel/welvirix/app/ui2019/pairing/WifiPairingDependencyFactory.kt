package com.telvivel.welvirix.app.ui2019.pairing

import android.net.NetworkRequest
import com.telvivel.welvirix.app.widgets.SetupContactDataAlertView
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.NetworkAddress
import com.telvivel.welvirix.hcpservice.WifiSettings
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks

/**
 * Platform and singleton calls of the credential sharing step, each in an open method so a
 * subclass can replace a single one. The Wi-Fi helpers come from WifiUtilsWrapper.
 */
open class WifiPairingDependencyFactory : WifiUtilsWrapper() {

    /**
     * Registers the step's Bluetooth callbacks on the shared CommunicationProxy before the
     * appliance is paired over Bluetooth.
     */
    open fun init(viewCallbacks: BluetoothViewCallbacks) {
        CommunicationProxy.getInstance().registerBluetoothViewCallbacks(viewCallbacks)
    }

    /**
     * Tears down the Bluetooth client of the shared CommunicationProxy.
     */
    open fun shutdownBluetooth() {
        CommunicationProxy.getInstance().destroyBTClient()
    }

    /**
     * Settings for the appliance's Wi-Fi interface. setWifiSettings sends only SSID, password and
     * addresses, so the interface id is left at 0.
     */
    open fun createWiFiSettings(
        ssid: String,
        password: String,
        ipv4Address: NetworkAddress?,
        ipv6Address: NetworkAddress?
    ): WifiSettings = WifiSettings(0, ssid, password, ipv4Address, ipv6Address)

    open fun createNetworkRequestBuilder(): NetworkRequest.Builder = NetworkRequest.Builder()

    open fun getSetupContactDataAlertView(): SetupContactDataAlertView.Builder = SetupContactDataAlertView.Builder()
}
