package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf

/**
 * An internal class that can log that an expected disconnect occurred.
 */
internal class UpdateActiveInterfaceExpectedDisconnectLog(
    private val model: ExtendedNetworkSettingsViewModel,
    private val activeInterface: String
) : () -> Unit {

    /**
     * Debug level. The arguments fill the placeholders in order, haId first and then the
     * interface, so keep them matched if the message changes.
     */
    override fun invoke() {
        loggerOf(model).debug("Expected disconnect after changing active interface: {}; interface: {}", model.haId, activeInterface)
    }

}
