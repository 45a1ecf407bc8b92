/*
 * Data for one checkable program-adjustment row: id, optional title, checked flag and a required
 * click callback.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

data class ListControlProgramAdjustmentItemModel(
    override val itemId: String,
    val title: String?,
    val checked: Boolean = false,
    val itemClickAction: () -> Unit
) : ListItemModel(itemId)
