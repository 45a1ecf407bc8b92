package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WidgetCompartmentViewBinding2
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

/**
 * Extends AnimationCompartmentView but does not override updateAnimationState, so the animation
 * rule is inherited unchanged.
 */
class CompartmentView3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AnimationCompartmentView(context, attrs, defStyle) {

    private var binding = WidgetCompartmentViewBinding2.inflate(LayoutInflater.from(context), this, true)

    override fun getTitleIconTextView(): IconTextView? = binding.nameItem

    override fun getDescriptionIconTextView(): IconTextView? = binding.descriptionItem

    override fun getConstraintInformationView(): ConstraintLayout = binding.compartmentInformationView

    override fun getPresetView(): View? = binding.presetItem

    override fun getProgressBarView(): ProgressViewKt = binding.transitionBar

    override fun getTypeView(): View = binding.viewType

    /**
     * Always returns three mode views, in mode 1 to mode 3 order.
     */
    override fun getModeViews(): List<View> = listOf(binding.mode1Item, binding.mode2Item, binding.mode3Item)

}
