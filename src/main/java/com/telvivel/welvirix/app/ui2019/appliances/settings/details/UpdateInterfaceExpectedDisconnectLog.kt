/*
 * Writes one info line for an expected disconnect, giving the appliance id, the changed interface
 * id and its primary flag. UpdateInterfaceDisconnectResult passes it when resolving.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig

/**
 * An internal class that can log that an expected disconnect occurred.
 */
internal class UpdateInterfaceExpectedDisconnectLog(
    private val model: ExtendedNetworkSettingsViewModel,
    private val changedConfig: NetworkConfig
) : () -> Unit {

    override fun invoke() {
        loggerOf(model).info("Expected disconnect after sending interface settings: {}; interface: {}; isPrimary: {}",
                model.haId, changedConfig.interfaceId, changedConfig.primary)
    }
}
