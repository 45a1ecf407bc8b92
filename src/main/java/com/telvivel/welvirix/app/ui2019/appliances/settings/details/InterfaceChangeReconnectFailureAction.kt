/*
 * A no-argument callback that logs a warning with the view model's logger and haId when
 * reconnecting after an active-interface change does not reach the new WiFi.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf

class InterfaceChangeReconnectFailureAction(
    private val viewModel: ExtendedNetworkSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        loggerOf(viewModel).warn(
            "Reconnect after changing active interface: ${viewModel.haId} " +
                    "failed to connect to new WiFi"
        )
    }
}
