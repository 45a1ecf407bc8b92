/*
 * Declares the static content a richer control dialog shows: several texts, a required primary
 * navigation item, an optional secondary one, and chips.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

interface ControlDialogContentViewModel: ControlDialogViewModel {
    val message: StringAppValue
    val subtitle: StringAppValue
    val infoText: StringAppValue
    val primaryNavigation: NavigationItemModel
    val secondaryNavigation: NavigationItemModel?
    val cancelLabel: StringAppValue
    /**
     * Pairs the chip tiles with a handler that receives the position of the selected chip within
     * that same list.
     */
    val chipsWithSelectionHandler: Pair<List<ChipTileData>, (index: Int) -> Unit>
}
