/*
 * Turns the dashboard status models into one status control item while displayed, or null while
 * hidden.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.DashStatusItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem

internal object DashStatusViewFunction : Function2<Boolean, List<DashStatusItemModel>, ControlItem?> {
    override fun invoke(isDisplayed: Boolean, statusViews: List<DashStatusItemModel>): ControlItem? =
        if (isDisplayed) {
            // The whole list, empty or not, goes into a single DashStatusItem without filtering.
            DashStatusItem(statusViews)
        } else {
            null
        }
}
