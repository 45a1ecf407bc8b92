package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

/**
 * One selectable row of an easy list: in multiple selection mode a check box, otherwise a single
 * choice. onSelected runs when the user taps an enabled row.
 */
data class ListControlEasyListItemModel(
    val key: String,
    val label: String,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val multipleSelectionMode: Boolean,
    val onSelected: () -> Unit
) : ListItemModel(key)
