/*
 * Holds the identifier string for the detergent dosing quick action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object DetergentDosingQuickActionConstants {
    const val detergentDosingActionId = "DETERGENT_DOSING_QUICK_ACTION_ID"
}
