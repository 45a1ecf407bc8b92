/*
 * Holds the identifier string and an integer priority for the detergent tablets quick action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object DetergentTabletsQuickActionConstants {
    const val detergentTabletsActionId = "DETERGENT_TABLETS_QUICK_ACTION_ID"
    const val priority = 5
}
