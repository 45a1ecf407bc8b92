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

    /**
     * Attached to this view on inflation, and declared above init, so it exists when init runs.
     */
    private val binding = WidgetCompartmentContentMinWidthBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getConstraintInformationView(): ConstraintLayout = binding.compartmentInformationView
    override fun getDescriptionIconTextView(): IconTextView? = binding.itemDescription
    /**
     * Order fixes indices: mode one is index 0 and mode three is index 2.
     */
    override fun getModeViews(): List<View> = arrayOf(binding.modeOneIcon, binding.modeTwoIcon, binding.modeThreeIcon).asList()
    override fun getPresetView(): View? = binding.presetIcon
    override fun getProgressBarView(): ProgressViewKt = binding.transitionBar
    override fun getTitleIconTextView(): IconTextView? = binding.itemName
    override fun getTypeView(): View = binding.viewType

    init {
        setMaxCompartmentWidth(iconWidth)
    }

    override fun updateAnimationState() {
        // Animates only with more than two visible modes: three does, two does not.
        setShallAnimateModes(visibleModes.size > 2)
        setAnimationStopIndex(2)
    }
}
