/*
 * IPv4 data counts as available when IPv4 is off or advanced settings are visible. Otherwise, both
 * the address and the subnet must be available.
 */
package com.telvivel.welvirix.app.ui2019.pairing

internal object Ipv4DataAvailableCombiner : (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(ipv4Enabled: Boolean, advancedSettingsVisible: Boolean, ipv4Available: Boolean, ipv4SubnetAvailable: Boolean) =
        !ipv4Enabled
                || advancedSettingsVisible
                || (ipv4Available && ipv4SubnetAvailable)
}
