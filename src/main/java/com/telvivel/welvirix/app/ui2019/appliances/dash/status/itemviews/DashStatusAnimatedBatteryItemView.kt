/*
 * Shows a battery icon that may be animated, together with a percentage label. The layout is
 * inflated into this view at construction, and setBatteryContainerData then fills it in, starting
 * any AnimationDrawable and swapping the percentage text for a charging frame while charging is
 * shown.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviews

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WidgetStatusAnimatedBatteryBinding

class DashStatusAnimatedBatteryItemView constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var binding: WidgetStatusAnimatedBatteryBinding
    fun setBatteryContainerData(batteryLevel: String?, isChargingIndicatorVisible: Boolean, batteryImage: Drawable?) {
        binding.batteryIcon.setImageDrawable(batteryImage)
        binding.percentages.text = batteryLevel
        if (batteryImage is AnimationDrawable) {
            // start() is queued with post on the icon's message queue rather than called at once.
            binding.batteryIcon.post { batteryImage.start() }
        }
        // The frame and the percentage are mutually exclusive. INVISIBLE rather than GONE keeps
        // the hidden one's space, so the layout does not shift.
        binding.chargingFrame.visibility = if (isChargingIndicatorVisible) View.VISIBLE else View.INVISIBLE
        binding.percentages.visibility = if (isChargingIndicatorVisible) View.INVISIBLE else View.VISIBLE
    }

    init {
        // binding has no initializer, so it must be assigned here before any call to
        // setBatteryContainerData.
        binding = WidgetStatusAnimatedBatteryBinding.inflate(LayoutInflater.from(context), this)
    }
}
