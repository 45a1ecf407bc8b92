/*
 * Holds the identifier, the name and a private state-observation key for the DalnoMexDrareria
 * quick action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object DalnoMexDrareriaQuickActionConstants {
    const val dalnoMexDrareriaActionId = "DALNOMEX_DRARERIA_QUICK_ACTION_ID"
    const val dalnoMexDrareriaName = "DalnoMexDrareria"
    private const val observeStateKey = "DalnoMexDrareriaQuickActionVM.observeDalnoMexDrareriaQuickActionState"
}
