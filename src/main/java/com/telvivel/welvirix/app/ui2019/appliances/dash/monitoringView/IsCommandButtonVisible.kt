package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState

/**
 * The command button is visible only if the progress view is
 * visible, the command is executable and the program is
 * neither finished nor aborting.
 * */
internal object IsCommandButtonVisible :
        (Boolean, Boolean, HAMonitoringViewState?) -> Boolean {
    /**
     * A null state passes both state checks, so visibility then depends only on the progress view
     * and the executable command.
     */
    override fun invoke(
            progressViewVisible: Boolean,
            commandExecutable: Boolean,
            state: HAMonitoringViewState?) =
            progressViewVisible &&
                    commandExecutable &&
                    state != HAMonitoringViewState.MONITORING_VIEW_STATE_FINISHED &&
                    state != HAMonitoringViewState.MONITORING_VIEW_STATE_ABORTING
}
