/*
 * Answers connectivity questions from two provider flows: one for internet access over any
 * transport, and one for Wi-Fi. The Boolean getters read the flows' current values, and the Flow
 * getters either hand the flows out or combine them. The ConnectivityManager is passed through
 * from connectivityProvider.
 */
package connectivity.repository

import android.net.ConnectivityManager
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.ConnectivityProvider
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.WifiConnectedProvider
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.WifiConnectedSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * wifiConnectedProvider reports a network with internet access (any transport), and
 * wifiConnectedSource a Wi-Fi network; mobile data is in use when the first holds and the second
 * does not.
 */
class ConnectivityRepositoryImpl(
    private val connectivityProvider: ConnectivityProvider,
    private val wifiConnectedProvider: WifiConnectedProvider,
    private val wifiConnectedSource: WifiConnectedSource,
) : ConnectivityRepository {

    override fun isConnected(): Boolean = wifiConnectedProvider.get().value

    override fun getConnectionFlow(): Flow<Boolean> = wifiConnectedProvider.get()

    override fun isMobileDataEnabled(): Boolean =
        wifiConnectedProvider.get().value && !wifiConnectedSource.get().value

    /**
     * combine emits once both flows have emitted, then again on every change of either. For
     * example, moving from Wi-Fi (true, true gives false) to cellular (true, false gives true)
     * emits true, and distinctUntilChanged drops repeats such as a second false.
     */
    override fun getMobileDataFlow(): Flow<Boolean> =
        combine(wifiConnectedProvider.get(), wifiConnectedSource.get()) { connected, onWifi ->
            connected && !onWifi
        }.distinctUntilChanged()

    override fun getConnectivityManager(): ConnectivityManager =
        connectivityProvider.getConnectivityManager()
}
