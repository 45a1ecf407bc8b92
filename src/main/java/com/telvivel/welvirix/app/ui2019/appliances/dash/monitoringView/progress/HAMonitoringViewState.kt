/*
 * Lists the monitoring view's states, from unavailable through delayed, running, paused and
 * aborting to finished.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress

enum class HAMonitoringViewState {
    MONITORING_VIEW_STATE_UNAVAILABLE, MONITORING_VIEW_STATE_DELAYED, MONITORING_VIEW_STATE_RUNNING, MONITORING_VIEW_STATE_PAUSED, MONITORING_VIEW_STATE_ABORTING, MONITORING_VIEW_STATE_FINISHED
}
