/*
 * Attaches the standard compartment content layout to this view, maps its children onto the
 * AnimationCompartmentView properties and caps the width at the icon width.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CompartmentContentBinding
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

class MinCompartmentView3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AnimationCompartmentView(context, attrs, defStyle) {

    /**
     * Inflates with attachToParent true, so the layout becomes a child of this view.
     */
    private val binding = CompartmentContentBinding.inflate(LayoutInflater.from(context), this, true)

    override val constraintInformationView: ConstraintLayout get() = binding.compartmentInformationView
    override val descriptionIconTextView: IconTextView? get() = binding.itvDescription
    /**
     * Keeps the mode icons in numbered order, creating a new list on each read.
     */
    override val modeViews: List<View> get() = arrayOf(binding.ivMode1, binding.ivMode2, binding.ivMode3).asList()
    override val presetView: View? get() = binding.ivPreset
    override val progressBarView: ProgressViewKt get() = binding.transitionBar
    override val titleIconTextView: IconTextView? get() = binding.itvName
    override val typeView: View get() = binding.viewType

    init {
        // The base class's updateAnimationState is not overridden here.
        maxCompartmentWidth = iconWidth
    }
}
