package com.telvivel.welvirix.app.ui2019.pairing

import app.properties.ValueProperty

/**
 * Starts false; each set pushes the same flag to all ten setting items.
 */
internal class AdvancedSettingsSubject internal constructor(private val model: SetupNetworkCredentialsInputViewModel) :
    ValueProperty<Boolean>(false) {
    override fun set(enabled: Boolean) {
        // Stores its own value first, then updates the items.
        super.set(enabled)
        model.getSsidItem.state().set(enabled)
        model.passwordItem.state().set(enabled)
        model.ipv4IpItem.state().set(enabled)
        model.getIpv4SubnetItem.state().set(enabled)
        model.getIpv4DnsItem.state().set(enabled)
        model.getIpv4GatewayItem.state().set(enabled)
        model.ipv6IpItem.state().set(enabled)
        model.getIpv6PrefixItem.state().set(enabled)
        model.getIpv6DnsItem.state().set(enabled)
        model.ipv6GatewayItem.state().set(enabled)
    }
}
