/*
 * Supplies CompartmentView with the child views of one inflated layout: title, description,
 * information container, preset, progress bar, type marker and three mode views. The layout is
 * inflated once during construction and attached to this view. Every getter then reads from that
 * one binding.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WidgetCompartmentViewBinding
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

class CompartmentView1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    CompartmentView(context, attrs, defStyle) {

    private var binding = WidgetCompartmentViewBinding.inflate(LayoutInflater.from(context), this, true)

    override val titleIconTextView: IconTextView? get() = binding.nameView

    override val descriptionIconTextView: IconTextView? get() = binding.descriptionView

    override val constraintInformationView: ConstraintLayout get() = binding.compartmentInfo

    override val presetView: View? get() = binding.presetView

    override val progressBarView: ProgressViewKt get() = binding.transitionBar

    override val typeView: View get() = binding.viewType

    /**
     * Builds a fresh list on each read, holding the first, second and third mode views in that
     * order.
     */
    override val modeViews: List<View> get() = listOf(binding.mode1View, binding.mode2View, binding.mode3View)
}
