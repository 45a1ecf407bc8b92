/*
 * A singleton function that maps a WiFi settings entry to the result of redact applied to its
 * SSID, and leaves the entry itself unchanged.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.utils.extensions.redact
import com.telvivel.welvirix.hcpservice.WifiSettings

object WifiSsidRedactor : (WifiSettings) -> CharSequence {
    override fun invoke(wifiSettings: WifiSettings) = redact(wifiSettings.ssid)
}
