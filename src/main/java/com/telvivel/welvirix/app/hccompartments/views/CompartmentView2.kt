/*
 * Binds a compartment layout to the slots of AnimationCompartmentView and sets how its mode views
 * animate. The layout is inflated and attached during construction, and the getters read from that
 * binding. updateAnimationState turns the number of visible modes into the two animation fields
 * held by the parent class.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CompartmentViewBinding
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

class CompartmentView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AnimationCompartmentView(context, attrs, defStyle) {

    private var binding = CompartmentViewBinding.inflate(LayoutInflater.from(context), this, true)

    override val titleIconTextView: IconTextView? get() = binding.itvName

    override val descriptionIconTextView: IconTextView? get() = binding.itvDescription

    override val constraintInformationView: ConstraintLayout get() = binding.compartmentInformationView

    override val presetView: View? get() = binding.itvPreset

    override val progressBarView: ProgressViewKt get() = binding.transitionBar

    override val typeView: View get() = binding.viewType

    override val modeViews: List<View> get() = listOf(binding.itvMode1, binding.itvMode2, binding.itvMode3)

    override fun updateAnimationState() {
        // Animation is on only when more than two modes are visible, so three visible modes give
        // true and two give false.
        shallAnimateModes = visibleModes.size > 2
        animationStopIndex = 2
    }
}
