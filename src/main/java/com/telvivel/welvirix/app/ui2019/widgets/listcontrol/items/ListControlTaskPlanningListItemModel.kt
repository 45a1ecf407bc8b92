/*
 * Holds a task planning row's title and description, an optional power mode icon, and optional
 * callbacks for tapping the row and opening its context menu.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.graphics.drawable.Drawable
import rx.functions.Action0

data class ListControlTaskPlanningListItemModel(
    override val itemId: String,
    val title: String,
    val description: String,
    val powerModeIcon: Drawable? = null,
    val itemClickAction: Action0? = null,
    val contextMenuClickAction: Action0? = null,
) : ListItemModel(itemId)
