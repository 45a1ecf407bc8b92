/*
 * Passes when the SSID input is disabled; otherwise the SSID must be valid.
 */
package com.telvivel.welvirix.app.ui2019.pairing

internal object SsidValidCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(ssidEnabled: Boolean, ssidValid: Boolean): Boolean =
        !ssidEnabled || ssidValid
}
