package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CompartmentViewBinding2
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

class CompartmentView4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AnimationCompartmentView(context, attrs, defStyle) {

    private var binding = CompartmentViewBinding2.inflate(LayoutInflater.from(context), this, true)

    override fun getTitleIconTextView(): IconTextView? = binding.itvName

    override fun getDescriptionIconTextView(): IconTextView? = binding.itvDescription

    override fun getConstraintInformationView(): ConstraintLayout = binding.compartmentInformationView

    override fun getPresetView(): View? = binding.itvPreset

    override fun getProgressBarView(): ProgressViewKt = binding.transitionBar

    override fun getTypeView(): View = binding.viewType

    override fun getModeViews(): List<View> = listOf(binding.ivMode1, binding.ivMode2, binding.ivMode3)

    /**
     * Rejects the layout outright when the top padding has already shrunk to spaceXS and no
     * placeholders overlap. Any other case is left to the base class check with the same
     * maxHeight.
     */
    override fun fitsInBounds(maxHeight: Int): Boolean {
        // With only the minimal top padding and no overlapping placeholders the compartment does not fit
        return if (paddingTop == spaceXS && !(overlappingPlaceHolders())) {
            false
        } else {
            super.fitsInBounds(maxHeight)
        }
    }

    /**
     * Gives the base class this layout's shadow placeholder for the modes, so the overlap check
     * can take it into account.
     */
    override fun getModesShadowView(): View? = binding.shadowModesPlaceholder
}
