package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig

/**
 * An internal class that can log that an expected disconnect timed out in OOH.
 */
internal class UpdateInterfaceExpectedOohLog(
    private val model: ExtendedNetworkSettingsViewModel,
    private val changedConfig: NetworkConfig
) : () -> Unit {

    /**
     * Info level, with the placeholders filled by haId, interfaceId and primary, in order.
     */
    override fun invoke() {
        loggerOf(model).info("Expected disconnect after sending interface settings but it timeout in OOH: {}; interface: {}; isPrimary: {}",
                model.haId, changedConfig.interfaceId, changedConfig.primary)
    }
}
