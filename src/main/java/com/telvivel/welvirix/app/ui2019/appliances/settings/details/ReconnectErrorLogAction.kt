/*
 * A no-argument callback that logs, at error level, the haId for which an error arrived while
 * waiting for a reconnect.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf

class ReconnectErrorLogAction(private val viewModel: ExtendedNetworkSettingsViewModel) : () -> Unit {
    override fun invoke() {
        loggerOf(viewModel).error("Received error while waiting for reconnect: {}", viewModel.haId)
    }
}
