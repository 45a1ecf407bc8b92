/*
 * Builds a smart hygiene monitoring item from its view model together with the dashboard view
 * model's resource helper, which is read at every call rather than captured at construction.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.SmartHygieneMonitoringItem
import app.hygiene.ui.SmartHygieneMonitoringViewItemModel

internal class SmartHygieneSystemFunction(
    private val model: AppliancesDashViewModel
) : (SmartHygieneMonitoringViewItemModel) -> SmartHygieneMonitoringItem {
    override fun invoke(monitoringViewItemModel: SmartHygieneMonitoringViewItemModel) =
        SmartHygieneMonitoringItem(monitoringViewItemModel, model.resourceHelper)
}
