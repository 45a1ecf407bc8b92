/*
 * Inflates a narrow compartment layout into this view and exposes its child views to
 * AnimationCompartmentView through the overridden properties, so the shared base logic can drive
 * them. Each getter reads straight from the binding, and the init block then sets the width limit.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WidgetCompartmentContentMinWidthBinding
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

class MinCompartmentView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AnimationCompartmentView(context, attrs, defStyle) {

    private val binding = WidgetCompartmentContentMinWidthBinding.inflate(LayoutInflater.from(context), this, true)

    override val constraintInformationView: ConstraintLayout get() = binding.compartmentInformationView
    override val descriptionIconTextView: IconTextView? get() = binding.itemDescription
    /**
     * Builds a fresh three-item list on each access, in mode one, two, three order.
     */
    override val modeViews: List<View> get() = arrayOf(binding.modeOneIcon, binding.modeTwoIcon, binding.modeThreeIcon).asList()
    override val presetView: View? get() = binding.presetIcon
    override val progressBarView: ProgressViewKt get() = binding.transitionBar
    override val titleIconTextView: IconTextView? get() = binding.itemName
    override val typeView: View get() = binding.viewType

    init {
        // Runs after the binding above, since Kotlin runs property initializers and init blocks in
        // declaration order.
        maxCompartmentWidth = iconWidth
    }

    /**
     * Example: three visible modes gives 3 > 2, so animation is on with stop index 2, while two or
     * fewer leave it off.
     */
    override fun updateAnimationState() {
        shallAnimateModes = visibleModes.size > 2
        animationStopIndex = 2
    }
}
