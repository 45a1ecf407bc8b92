/*
 * Filters a scanned network list and publishes the result with a manual-input entry at the end.
 * Networks are dropped when their normalized SSID equals "WelviRix", and the rest are sorted
 * before publishing.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.core.util.Pair
import app.logging2.loggerOf
import com.telvivel.welvirix.app.utils.Comparators
import com.telvivel.welvirix.hcpservice.WifiNetworks

internal class FoundWifisHandler internal constructor(
    private val model: SetupNetworkCredentialsInputViewModel,
    private val skipLiveSSIDsRunnable: Runnable
) : (List<WifiNetworks>?) -> Unit {
    override fun invoke(networkList: List<WifiNetworks>?) {
        // A null list stays null. Each kept network becomes an (SSID, RSSI) pair, sorted with
        // Comparators.CountComparator.
        val processedWifiNetworks =
            networkList?.filter { "WelviRix" != model.utilsWrapper.normalizeSsid(it.ssid) }
                ?.map { Pair(it.ssid, it.rssi) }
                ?.sortedWith(Comparators.CountComparator())

        loggerOf(model).debug("foundWifis.size()={}", processedWifiNetworks?.size)

        // A null or empty result changes nothing: the list keeps its old value and the skip
        // runnable stays scheduled.
        if (processedWifiNetworks?.isNotEmpty() == true) {
            // Once at least one network is found, the pending skip runnable is cancelled on the
            // main looper handler.
            model.mainLooperHandler.removeCallbacks(skipLiveSSIDsRunnable)

            // The manual input entry always follows the scanned networks
            model.wifiNetworks.set(
                processedWifiNetworks
                    .toMutableList()
                    .apply { add(Pair(model.manualInputLabel, null)) }
            )
        }
    }
}
