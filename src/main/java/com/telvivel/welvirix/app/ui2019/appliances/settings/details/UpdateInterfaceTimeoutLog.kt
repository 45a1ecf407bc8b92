package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf

/**
 * An internal class that can log that a time out occurred.
 */
internal class UpdateInterfaceTimeoutLog(
    private val model: ExtendedNetworkSettingsViewModel
) : () -> Unit {

    /**
     * Warn level with haId only. The message text is the only thing that tells it apart from
     * UpdateActiveInterfaceTimeoutLog.
     */
    override fun invoke() {
        loggerOf(model).warn("Timeout while update Interface: {}", model.haId)
    }

}
