package com.telvivel.welvirix.app.ui2019.appliances.adjustment.recycler

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * One row of the adjustment dialog: an item the user can move and show or hide.
 * [isVisible] null means the row's visibility cannot be toggled (the last visible item of the list
 * keeps its place on the dashboard); [visibilityButtonAction] gets the row's [id] when its toggle is
 * tapped.
 */
data class AdjustmentItemModel(
    val id: String,
    val text: StringAppValue,
    val isVisible: Boolean?,
    val visibilityButtonAction: (String) -> Unit
)
