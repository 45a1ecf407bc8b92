/*
 * Maps the views of one inflated compartment layout onto the slots that AnimationCompartmentView
 * declares. It overrides nothing beyond these getters, so animation and fitting follow the parent
 * class. The layout is inflated and attached to this view once, during construction, and each
 * getter reads from that binding.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WidgetCompartmentViewBinding2
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

class CompartmentView3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AnimationCompartmentView(context, attrs, defStyle) {

    private var binding = WidgetCompartmentViewBinding2.inflate(LayoutInflater.from(context), this, true)

    override val titleIconTextView: IconTextView? get() = binding.nameItem

    override val descriptionIconTextView: IconTextView? get() = binding.descriptionItem

    override val constraintInformationView: ConstraintLayout get() = binding.compartmentInformation

    override val presetView: View? get() = binding.presetItem

    override val progressBarView: ProgressViewKt get() = binding.transitionBar

    override val typeView: View get() = binding.viewType

    /**
     * Returns a new list on every read, holding the three mode views in order.
     */
    override val modeViews: List<View> get() = listOf(binding.mode1Item, binding.mode2Item, binding.mode3Item)

}
