/*
 * Concatenates dash, navigation and teaser control items, in that order, into one read-only list
 * for the dash recycler.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SpaceViewItem

object DashRecyclerItemsMerger : (List<ControlItem>, List<ControlItem>, List<ControlItem>) -> List<ControlItem> {
    override fun invoke(dashItems: List<ControlItem>, navigationItems: List<ControlItem>, teaserItems: List<ControlItem>) =
            mutableListOf<ControlItem>().apply {
                addAll(dashItems)
                addAll(navigationItems)
                // A large spacer goes in only when there are teasers, so an empty teaser list adds
                // no trailing gap. For example, 2 dash, 3 navigation and 1 teaser item give 7
                // items.
                if (teaserItems.isNotEmpty()) {
                    add(SpaceViewItem.createLarge())
                    addAll(teaserItems)
                }
            }.toList()
}
