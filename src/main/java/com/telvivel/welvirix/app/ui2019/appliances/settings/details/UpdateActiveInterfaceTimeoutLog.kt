package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf

/**
 * An internal class that can log that a time out occurred.
 */
internal class UpdateActiveInterfaceTimeoutLog(
    private val model: ExtendedNetworkSettingsViewModel
) : () -> Unit {

    /**
     * Warn level, and only haId is logged because no interface is held here.
     */
    override fun invoke() {
        loggerOf(model).warn("Timeout while update Active Interface: {}", model.haId)
    }

}
