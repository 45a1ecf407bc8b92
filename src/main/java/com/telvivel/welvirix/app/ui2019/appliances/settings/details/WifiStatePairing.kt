/*
 * A singleton combiner that pairs a connected flag with a nullable WiFi settings list and passes a
 * null list through as it is, so (true, null) gives Pair(true, null).
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.hcpservice.WifiSettings

object WifiStatePairing : (Boolean, List<WifiSettings>?) -> Pair<Boolean, List<WifiSettings>?> {
    override fun invoke(connected: Boolean, wifiSettings: List<WifiSettings>?): Pair<Boolean, List<WifiSettings>?>
            = connected to wifiSettings
}
