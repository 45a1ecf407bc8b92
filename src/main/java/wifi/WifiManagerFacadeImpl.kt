package wifi

import com.telvivel.welvirix.shared.systemservices.impl.wifi.sources.MulticastLockSource
import com.telvivel.welvirix.shared.systemservices.impl.wifi.sources.WifiManagerSource

/**
 * Reads the Wi-Fi manager on every call. An address of 0 and an RSSI at or below the
 * "no signal" level count as no connection.
 */
internal class WifiManagerFacadeImpl(
    private val wifiManagerSource: WifiManagerSource,
    private val multicastLockSource: MulticastLockSource,
) : WifiManagerFacade {

    override fun isWifiEnabled(): Boolean = wifiManagerSource().isWifiEnabled

    @Suppress("DEPRECATION")
    override fun getIpAddress(): Int? =
        wifiManagerSource().connectionInfo?.ipAddress?.takeIf { it != 0 }

    @Suppress("DEPRECATION")
    override fun getRssi(): Int? =
        wifiManagerSource().connectionInfo?.rssi?.takeIf { it > NO_SIGNAL_RSSI }

    override fun acquireMulticastLock() = multicastLockSource.acquireMulticastLock()

    override fun releaseMulticastLock() = multicastLockSource.releaseMulticastLock()

    private companion object {
        const val NO_SIGNAL_RSSI = -127
    }
}
