/*
 * Derives the progress bar percentage: finished always reads 100, even without a value; paused or
 * missing reads 0; otherwise the value is truncated, so 42.9 gives 42.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState

internal object ProgressValue : (Double?, HAMonitoringViewState) -> Int {
    override fun invoke(percentage: Double?, state: HAMonitoringViewState) = when {
        state == HAMonitoringViewState.MONITORING_VIEW_STATE_FINISHED -> 100
        percentage == null || state == HAMonitoringViewState.MONITORING_VIEW_STATE_PAUSED -> 0
        else -> percentage.toInt()
    }
}
