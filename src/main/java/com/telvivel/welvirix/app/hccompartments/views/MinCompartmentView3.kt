package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CompartmentContentBinding
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

/**
 * This view keeps the inherited updateAnimationState, unlike MinCompartmentView2, which overrides
 * it.
 */
class MinCompartmentView3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AnimationCompartmentView(context, attrs, defStyle) {

    /**
     * Inflating adds the layout's views as children of this view, and it is declared above init,
     * so it is ready there.
     */
    private val binding = CompartmentContentBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getConstraintInformationView(): ConstraintLayout = binding.compartmentInformationView
    override fun getDescriptionIconTextView(): IconTextView? = binding.descriptionView
    /**
     * Order fixes indices: mode1 is index 0 and mode3 is index 2.
     */
    override fun getModeViews(): List<View> = arrayOf(binding.mode1Icon, binding.mode2Icon, binding.mode3Icon).asList()
    override fun getPresetView(): View? = binding.presetIcon
    override fun getProgressBarView(): ProgressViewKt = binding.transitionBar
    override fun getTitleIconTextView(): IconTextView? = binding.nameView
    override fun getTypeView(): View = binding.viewType

    init {
        setMaxCompartmentWidth(iconWidth)
    }
}
