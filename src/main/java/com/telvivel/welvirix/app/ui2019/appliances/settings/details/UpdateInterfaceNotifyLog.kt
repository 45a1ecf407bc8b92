package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig

/**
 * An internal class that can log that a notify was received after sending interface settings.
 */
internal class UpdateInterfaceNotifyLog(
    private val model: ExtendedNetworkSettingsViewModel,
    private val changedConfig: NetworkConfig
) : () -> Unit {

    /**
     * Info level, with the placeholders in the order haId, interfaceId and primary.
     */
    override fun invoke() {
        loggerOf(model).info("Received notify after sending interface settings: {}; interface: {}; isPrimary: {}",
                model.haId, changedConfig.interfaceId, changedConfig.primary)
    }
}
