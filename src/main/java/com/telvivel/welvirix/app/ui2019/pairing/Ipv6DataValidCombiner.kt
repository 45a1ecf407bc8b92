/*
 * IPv6 input passes when IPv6 is off or advanced settings are visible. Otherwise the address,
 * gateway, prefix and DNS must all be valid, so a single invalid field fails the check.
 */
package com.telvivel.welvirix.app.ui2019.pairing

internal object Ipv6DataValidCombiner : (Boolean, Boolean, Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(
        ipv6Enabled: Boolean,
        advancedSettingsVisible: Boolean,
        ipv6Valid: Boolean,
        ipv6GatewayValid: Boolean,
        ipv6PrefixValid: Boolean,
        ipv6DnsValid: Boolean
    ): Boolean =
        !ipv6Enabled
                || advancedSettingsVisible
                || (ipv6Valid && ipv6GatewayValid && ipv6PrefixValid && ipv6DnsValid)
}
