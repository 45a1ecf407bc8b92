/*
 * Turns a monitoring model into a control item only when its control is marked visible. It returns
 * null otherwise, so callers can leave the item out.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import app.hygiene.ui.MonitoringViewItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.MonitoringItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem

object MonitoringItemCreator : (MonitoringViewItemModel) -> ControlItem? {
    override fun invoke(model: MonitoringViewItemModel): ControlItem? = if (model.isControlVisible) MonitoringItem(model) else null
}
