/*
 * Binds a compartment layout to AnimationCompartmentView and adds a stricter size check and a
 * shadow view for the modes. Construction inflates and attaches the layout once, and the getters
 * read from that binding. fitsInBounds rejects the view outright in one padding case and otherwise
 * defers to the parent check. modesShadowView hands the parent class this binding's shadow
 * placeholder.
 */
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

    override val titleIconTextView: IconTextView? get() = binding.itvName

    override val descriptionIconTextView: IconTextView? get() = binding.itvDescription

    override val constraintInformationView: ConstraintLayout get() = binding.compartmentInformationView

    override val presetView: View? get() = binding.itvPreset

    override val progressBarView: ProgressViewKt get() = binding.transitionBar

    override val typeView: View get() = binding.viewType

    override val modeViews: List<View> get() = listOf(binding.ivMode1, binding.ivMode2, binding.ivMode3)

    /**
     * maxHeight only matters on the delegating branch. For example, a top padding equal to spaceXS
     * with no overlapping placeholders returns false even for a very large maxHeight, and the
     * parent check is never reached.
     */
    override fun fitsInBounds(maxHeight: Int): Boolean {
        // With only the minimal top padding and no overlapping placeholders the compartment does not fit
        return if (paddingTop == spaceXS && !(overlappingPlaceHolders())) {
            false
        } else {
            super.fitsInBounds(maxHeight)
        }
    }

    override val modesShadowView: View? get() = binding.shadowModesPlaceholder
}
