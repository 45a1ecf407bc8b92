/*
 * Builds a title row that carries the id fixed at construction plus the text, icon and icon action
 * given on each call, or null when not displayed.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue

internal class TextFunction(
    private val id: Int
) : (Boolean, String?, DrawableAppValue?, (() -> Unit)?) -> ControlItem? {
    override fun invoke(
        isDisplayed: Boolean,
        text: String?,
        icon: DrawableAppValue?,
        iconAction: (() -> Unit)?
    ) =
        if (isDisplayed) {
            // Text, icon and action may each be null and are passed on as they are, because only
            // the flag decides whether an item exists.
            TitleViewItem(id, title = text, icon = icon, iconAction = iconAction)
        } else {
            null
        }
}
