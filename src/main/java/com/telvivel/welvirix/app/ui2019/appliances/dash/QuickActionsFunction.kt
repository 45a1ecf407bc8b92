/*
 * Produces the quick actions control item from a visibility flag and the action models, and
 * returns null instead of an item when hidden.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.QuickActionsItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel

/**
 * The quick actions panel while visible
 */
internal object QuickActionsFunction : (Boolean, List<QuickActionItemModel>) -> ControlItem? {
    override fun invoke(isDisplayed: Boolean, items: List<QuickActionItemModel>): ControlItem? =
        if (isDisplayed) {
            // An empty action list still yields an item while displayed, because only the flag
            // decides.
            QuickActionsItem(items)
        } else {
            null
        }
}
