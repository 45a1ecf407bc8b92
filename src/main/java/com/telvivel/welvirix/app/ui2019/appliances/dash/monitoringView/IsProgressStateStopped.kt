/*
 * Reports a state as stopped only when it is finished or paused. Null and every other state give
 * false, because neither is in the array.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState

internal object IsProgressStateStopped : (HAMonitoringViewState?) -> Boolean {
    override fun invoke(state: HAMonitoringViewState?) =
            state in arrayOf(HAMonitoringViewState.MONITORING_VIEW_STATE_FINISHED, HAMonitoringViewState.MONITORING_VIEW_STATE_PAUSED)
}
