/*
 * Translates an appliance operation-state key into the monitoring view's display state. Action
 * required and pause both collapse to paused, so the view cannot tell them apart.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState

internal object ProgressState : (String?) -> HAMonitoringViewState {
    override fun invoke(operationState: String?): HAMonitoringViewState {
        // Matching is by exact string, so null or any key not listed here, including case
        // variants, ends as unavailable.
        return when (operationState) {
            "BSH.Common.EnumType.OperationState.ActionRequired",
            "BSH.Common.EnumType.OperationState.Pause" -> HAMonitoringViewState.MONITORING_VIEW_STATE_PAUSED
            "BSH.Common.EnumType.OperationState.DelayedStart" -> HAMonitoringViewState.MONITORING_VIEW_STATE_DELAYED
            "BSH.Common.EnumType.OperationState.Run" -> HAMonitoringViewState.MONITORING_VIEW_STATE_RUNNING
            "BSH.Common.EnumType.OperationState.Finished" -> HAMonitoringViewState.MONITORING_VIEW_STATE_FINISHED
            "BSH.Common.EnumType.OperationState.Aborting" -> HAMonitoringViewState.MONITORING_VIEW_STATE_ABORTING
            else -> HAMonitoringViewState.MONITORING_VIEW_STATE_UNAVAILABLE
        }
    }
}
