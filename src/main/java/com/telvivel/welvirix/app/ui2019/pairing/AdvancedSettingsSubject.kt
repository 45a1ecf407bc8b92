/*
 * A boolean property that starts false and copies each value it is given into the editable flag of
 * ten inputs on the view model: the SSID and password, four IPv4 fields and four IPv6 fields.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import app.properties.ValueProperty

internal class AdvancedSettingsSubject internal constructor(private val model: SetupNetworkCredentialsInputViewModel) :
    ValueProperty<Boolean>(false) {
    override fun set(enabled: Boolean) {
        // The value is stored first. Every field then follows it, even when the new value matches
        // the old one.
        super.set(enabled)
        model.welviRixSsid.editable.set(enabled)
        model.welviRixPassword.editable.set(enabled)
        model.ipv4Ip.editable.set(enabled)
        model.ipv4Subnet.editable.set(enabled)
        model.ipv4DnsInput.editable.set(enabled)
        model.ipv4GatewayInput.editable.set(enabled)
        model.ipv6Ip.editable.set(enabled)
        model.ipv6Prefix.editable.set(enabled)
        model.ipv6DnsInput.editable.set(enabled)
        model.ipv6GatewayInput.editable.set(enabled)
    }
}
