/*
 * Binds a compartment layout to AnimationCompartmentView without a title view, and adds a stricter
 * size check and a shadow view for the modes. The layout is inflated and attached once during
 * construction, and the getters read from that binding. fitsInBounds refuses one padding case
 * before deferring to the parent check.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CompartmentViewBinding3
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

class CompartmentView5 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AnimationCompartmentView(context, attrs, defStyle) {

    private var binding = CompartmentViewBinding3.inflate(LayoutInflater.from(context), this, true)

    /**
     * This binding supplies no title view, so code that reads this nullable slot must cope with
     * null here.
     */
    override val titleIconTextView: IconTextView? get() = null

    override val descriptionIconTextView: IconTextView? get() = binding.descriptionView

    override val constraintInformationView: ConstraintLayout get() = binding.compartmentInformationView

    override val presetView: View? get() = binding.presetView

    override val progressBarView: ProgressViewKt get() = binding.transitionBar

    override val typeView: View get() = binding.viewType

    override val modeViews: List<View> get() = listOf(binding.modeIcon1, binding.modeIcon2, binding.modeIcon3)

    override fun fitsInBounds(maxHeight: Int): Boolean {
        // With only the minimal top padding and no overlapping placeholders the compartment does not fit
        return if (paddingTop == spaceXS && !(overlappingPlaceHolders())) {
            false
        } else {
            super.fitsInBounds(maxHeight)
        }
    }

    /**
     * Hands the parent class the shadow placeholder from this binding.
     */
    override val modesShadowView: View? get() = binding.shadowModesPlaceholder
}
