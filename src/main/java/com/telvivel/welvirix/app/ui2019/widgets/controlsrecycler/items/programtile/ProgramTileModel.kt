/*
 * Holds state for a program tile row: its entries, more and less button texts, the expanded flag
 * and optional callbacks. By default it has no callbacks, starts collapsed, shows more/less and
 * has sorting off.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile

import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class ProgramTileModel(
    val programTileEntries: List<ProgramTileEntryModel>,
    val moreButtonText: String? = null,
    val lessButtonText: String? = null,
    val isExpanded: Boolean = false,
    val toggleMoreLessAction: (() -> Unit)? = null,
    val shouldBeMoreLessShown: Boolean = true,
    val isSortingEnabled: Boolean = false,
    val replaceOrderAction: ((Int, Int) -> Unit)? = null
)
