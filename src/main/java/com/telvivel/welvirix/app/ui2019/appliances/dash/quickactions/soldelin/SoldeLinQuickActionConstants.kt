/*
 * Holds two private string constants, a quick action id and a timer name.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.soldelin

object SoldeLinQuickActionConstants {
    private const val QUICK_ACTION_ID = "TEA_TIMER_QUICK_ACTION_ID"
    private const val TEA_TIMER_NAME = "SoldeLin"

}
