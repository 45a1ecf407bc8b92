/*
 * A no-argument callback that logs, at info level and with the view model's logger, the haId that
 * is reconnecting after its active interface changed.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf

class InterfaceChangeReconnectInfoAction(
    private val viewModel: ExtendedNetworkSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        loggerOf(viewModel).info("Reconnect after changing active interface: {}", viewModel.haId)
    }
}
