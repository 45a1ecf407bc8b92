/*
 * Holds a numeric battery level and connection flag, using the inherited right alignment default.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import androidx.annotation.Keep

@Keep
data class DashStatusBatteryItemModel(
    val batteryLevel: Float,
    val batteryConnected: Boolean,
) : DashStatusItemModel()
