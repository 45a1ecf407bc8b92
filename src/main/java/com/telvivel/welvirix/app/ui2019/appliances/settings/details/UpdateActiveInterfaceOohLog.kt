package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf

/**
 * An internal class that can log that an expected disconnect timed out in OOH.
 */
internal class UpdateActiveInterfaceOohLog(
    private val model: ExtendedNetworkSettingsViewModel,
    private val activeInterface: String
) : () -> Unit {

    /**
     * Debug level, unlike the info-level UpdateInterfaceExpectedOohLog. The placeholders take haId
     * and then the interface, in that order.
     */
    override fun invoke() {
        loggerOf(model).debug("Expected disconnect after sending interface settings but it timeout in OOH: {}; interface: {}", model.haId, activeInterface)
    }

}
