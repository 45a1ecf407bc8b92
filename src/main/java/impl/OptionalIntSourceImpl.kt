package impl

import app.common.OptionalIntSource
import wifi.WifiManagerFacade

/**
 * The device's IPv4 address on the current Wi-Fi, or null without one; read anew on every access.
 */
class OptionalIntSourceImpl(private val wifiManager: WifiManagerFacade) : OptionalIntSource {
    override val optionalValue: Int?
        get() = wifiManager.getIpAddress()
}
