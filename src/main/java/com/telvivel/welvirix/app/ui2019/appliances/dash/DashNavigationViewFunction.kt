/*
 * Maps navigation item models to dashboard control items when the section is displayed, and yields
 * an empty list when it is hidden.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationViewItem
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel

/**
 * Navigation items shown as control items while visible, an empty list otherwise
 */
internal object DashNavigationViewFunction : Function2<Boolean, List<NavigationItemModel>, List<ControlItem>> {
    /**
     * Each model becomes one NavigationViewItem in the same order, so an empty input gives an
     * empty result even when displayed.
     */
    override fun invoke(isDisplayed: Boolean, items: List<NavigationItemModel>): List<ControlItem> =
        if (isDisplayed) items.map { NavigationViewItem(it) } else emptyList()
}
