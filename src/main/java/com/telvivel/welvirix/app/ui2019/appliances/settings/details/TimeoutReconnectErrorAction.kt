/*
 * A no-argument callback that logs, at error level, the haId whose wait for a reconnect ran out of
 * time.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.logging2.loggerOf

class TimeoutReconnectErrorAction(
    private val viewModel: ExtendedNetworkSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        loggerOf(viewModel).error("Timeout while waiting for reconnect: {}", viewModel.haId)
    }
}
