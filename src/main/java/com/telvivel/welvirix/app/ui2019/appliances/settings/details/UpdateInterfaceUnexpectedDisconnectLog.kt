/*
 * Writes one error-level line for a disconnect that was not expected, giving the appliance id, the
 * changed interface id and its primary flag. UpdateInterfaceDisconnectResult hands it over when
 * rejecting.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig

/**
 * An internal class that can log that an unexpected disconnect occurred.
 */
internal class UpdateInterfaceUnexpectedDisconnectLog(
    private val model: ExtendedNetworkSettingsViewModel,
    private val changedConfig: NetworkConfig
) : () -> Unit {

    override fun invoke() {
        loggerOf(model).error("Unexpected disconnect after sending interface settings: {}; interface: {}; isPrimary: {}",
                model.haId, changedConfig.interfaceId, changedConfig.primary)
    }
}
