package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig

/**
 * An internal class that can log that an error was received after sending interface settings.
 */
internal class UpdateInterfaceSendErrorLog(
    private val model: ExtendedNetworkSettingsViewModel,
    private val changedConfig: NetworkConfig
) : () -> Unit {

    /**
     * Error level. The three placeholders take haId, interfaceId and primary, in that order.
     */
    override fun invoke() {
        loggerOf(model).error("Received error after sending interface settings: {}; interface: {}; isPrimary: {}",
                model.haId, changedConfig.interfaceId, changedConfig.primary)
    }
}
