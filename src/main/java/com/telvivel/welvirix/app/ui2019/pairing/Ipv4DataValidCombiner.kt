/*
 * IPv4 input passes when IPv4 is off or advanced settings are visible. Otherwise the address,
 * gateway, subnet and DNS must all be valid, so a single invalid field fails the check.
 */
package com.telvivel.welvirix.app.ui2019.pairing

internal object Ipv4DataValidCombiner : (Boolean, Boolean, Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(
        ipv4Enabled: Boolean,
        advancedSettingsVisible: Boolean,
        ipv4Valid: Boolean,
        ipv4GatewayValid: Boolean,
        ipv4SubnetValid: Boolean,
        ipv4DnsValid: Boolean
    ): Boolean =
        !ipv4Enabled
                || advancedSettingsVisible
                || (ipv4Valid && ipv4GatewayValid && ipv4SubnetValid && ipv4DnsValid)
}
