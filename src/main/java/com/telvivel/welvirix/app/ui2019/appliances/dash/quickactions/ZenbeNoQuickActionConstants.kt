/*
 * Holds the identifier string and a private name for the ZenbeNo quick action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object ZenbeNoQuickActionConstants {
    const val zenbeNoActionId = "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID"
    private const val zenbeNoName = "ZenbeNo"
}
