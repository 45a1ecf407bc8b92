/*
 * The SSID counts as available when its input is disabled, or otherwise when the SSID data is
 * available.
 */
package com.telvivel.welvirix.app.ui2019.pairing

internal object SsidAvailableCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(ssidEnabled: Boolean, ssidAvailable: Boolean): Boolean =
        !ssidEnabled || ssidAvailable
}
