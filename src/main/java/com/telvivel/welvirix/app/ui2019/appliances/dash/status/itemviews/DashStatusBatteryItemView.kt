/*
 * Thin LinearLayout wrapper that inflates the battery status layout, attaches it to itself and
 * forwards the charge level and power-supply state to the inner battery status view.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviews

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.BatteryStatusItemBinding

class DashStatusBatteryItemView(context: Context?) : LinearLayout(context) {
    private val binding: BatteryStatusItemBinding = BatteryStatusItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setBatteryLevel(level: Float) {
        binding.batteryStatusView.level.set(level)
    }

    fun setPowerSupplyConnected(connected: Boolean) {
        binding.batteryStatusView.setConnected(connected)
    }
}
