/*
 * IPv6 data counts as available when IPv6 is off or advanced settings are visible. Otherwise, both
 * the address and the prefix must be available.
 */
package com.telvivel.welvirix.app.ui2019.pairing

internal object Ipv6DataAvailableCombiner : (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(ipv6Enabled: Boolean, advancedSettingsVisible: Boolean, ipv6Available: Boolean, ipv6PrefixAvailable: Boolean) =
        !ipv6Enabled
                || advancedSettingsVisible
                || (ipv6Available && ipv6PrefixAvailable)
}
