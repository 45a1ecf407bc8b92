/*
 * Holds the compile-time key string that identifies the auto door quick action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object AutoDoorQuickActionConstants {
    const val autoDoorKey = "QuickAction.AutoDoor"
}
