/*
 * Asks the Wi-Fi manager facade on each call whether Wi-Fi is on; nothing is cached.
 */
package impl

import common.WifiStateSource
import wifi.WifiManagerFacade

class WifiStateSourceImpl(private val wifiManager: WifiManagerFacade) : WifiStateSource {
    override fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled()
}
