/*
 * Holds the identifier string for the My Button quick action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object MyButtonQuickActionConstants {
    const val myButtonActionId = "MY_BUTTON_QUICK_ACTION_ID"
}
