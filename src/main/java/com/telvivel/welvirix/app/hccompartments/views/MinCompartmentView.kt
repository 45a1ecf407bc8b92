/*
 * Provides the smallest compartment form. Only the information container, progress bar and type
 * marker are bound, while title, description and preset are null and the mode list is empty. The
 * layout is inflated and attached during construction. Fitting ignores the height limit it is
 * given.
 */
package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CompartmentContentMinBinding
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt
import com.google.android.material.internal.ViewUtils

class MinCompartmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    CompartmentView(context, attrs, defStyle) {

    private var binding = CompartmentContentMinBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * 30 dp converted to pixels for the current display density. At density 2.0 this is 60, so a
     * view measured 60 by 59 pixels fails fitsInBounds.
     */
    private val minSizePx = ViewUtils.dpToPx(context, 30)

    override val titleIconTextView: IconTextView? get() = null

    override val descriptionIconTextView: IconTextView? get() = null

    override val constraintInformationView: ConstraintLayout get() = binding.compartmentInfo

    override val presetView: View? get() = null

    override val progressBarView: ProgressViewKt get() = binding.transitionBar

    override val typeView: View get() = binding.viewType

    // min compartment does not have modes
    override val modeViews: List<View> get() = listOf()

    /**
     * Both the measured height and the measured width must reach the minimum. The maxHeight
     * argument is not consulted.
     */
    override fun fitsInBounds(maxHeight: Int): Boolean =
        measuredHeight >= minSizePx && measuredWidth >= minSizePx
}
