/*
 * The progress view shows for every monitoring state except unavailable. A null state also counts
 * as visible, since null differs from that constant.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState

internal object IsProgressViewVisible : (HAMonitoringViewState?) -> Boolean {
    override fun invoke(state: HAMonitoringViewState?) =
            state != HAMonitoringViewState.MONITORING_VIEW_STATE_UNAVAILABLE
}
