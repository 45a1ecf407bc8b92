/*
 * Binds a narrow compartment layout to the CompartmentView slots and caps its width during
 * construction. The layout is inflated and attached first. The init block then sets
 * maxCompartmentWidth from iconWidth, both inherited from CompartmentView, and the getters read
 * from the binding.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WidgetCompartmentContentMinWidth1Binding
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt

class MinCompartmentView1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    CompartmentView(context, attrs, defStyle) {

    private var binding = WidgetCompartmentContentMinWidth1Binding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        // Runs after the binding exists, because Kotlin executes property initializers and init
        // blocks in declaration order.
        maxCompartmentWidth = iconWidth
    }

    override val titleIconTextView: IconTextView? get() = binding.itvName

    override val descriptionIconTextView: IconTextView? get() = binding.itvDescription

    override val constraintInformationView: ConstraintLayout get() = binding.compartmentInformationView

    override val presetView: View? get() = binding.ivPreset

    override val progressBarView: ProgressViewKt get() = binding.transitionBar

    override val typeView: View get() = binding.viewType

    override val modeViews: List<View> get() = listOf(binding.ivMode1, binding.ivMode2, binding.ivMode3)

}
