/*
 * Holds the identifier string for the smart silence mode quick action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object SmartSilenceModeQuickActionConstants {
    const val smartSilenceModeActionId = "SMART_SILENCE_MODE_QUICK_ACTION_ID"
}
