/*
 * Reads the Wi-Fi RSSI anew from the facade on each call; a null from it is passed through.
 */
package impl

import common.WifiSignalSource
import wifi.WifiManagerFacade

class WifiSignalSourceImpl(private val wifiManager: WifiManagerFacade) : WifiSignalSource {
    override fun getSignalStrength(): Int? = wifiManager.getRssi()
}
