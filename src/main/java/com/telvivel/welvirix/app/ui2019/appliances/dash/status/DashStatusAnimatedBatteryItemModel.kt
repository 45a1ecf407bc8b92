/*
 * Carries a battery image, level text and charging-indicator flag; unlike its sibling entries, it
 * takes its alignment as a constructor argument and overrides the base property.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class DashStatusAnimatedBatteryItemModel(
    val batteryImage: Drawable?,
    val batteryLevel: String?,
    val isChargingIndicatorVisible: Boolean,
    override var dashStatusItemViewAlignment: DashStatusItemViewAlignment,
) : DashStatusItemModel()
