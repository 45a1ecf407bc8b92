/*
 * A boolean property for the IPv4 switch that starts true. It sends an analytics action for each
 * real change before storing the new value.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import app.properties.ValueProperty
import com.telvivel.welvirix.app.util.ObjectUtils

internal class Ipv4EnableSubject internal constructor(private val model: SetupNetworkCredentialsInputViewModel) :
    ValueProperty<Boolean>(true) {
    override fun set(enabled: Boolean) {
        val oldValue: Boolean = get()
        // Setting the same value again logs nothing but still stores it. A change logs with the
        // view model's current parameters.
        if (!ObjectUtils.isEqual(oldValue, enabled))
            model.trackAnalyticsActionUC.execute(
                    if (oldValue)
                        "Tap.Switch.IPv4.Enable"
                    else
                        "Tap.Switch.IPv4.Disable",
                    model.toParameters()
                )
        super.set(enabled)
    }
}
