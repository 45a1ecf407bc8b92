/*
 * Custom layout that inflates the burn-protection hint markup into itself. It fills its title,
 * image and description from a BurnProtectionHintContent.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.OvenControlBurnProtectionHintBinding

class BurnProtectionHintView : ConstraintLayout {
    private val binding: OvenControlBurnProtectionHintBinding

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Attaches the inflated layout to this view, so the binding's root becomes a child of it.
        binding = OvenControlBurnProtectionHintBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    private var viewModel: BurnProtectionHintContent? = null

    /**
     * Passing null only clears the stored content; the text and image already shown stay as they
     * are.
     */
    fun setViewModel(viewModel: BurnProtectionHintContent?) {
        this.viewModel = viewModel
        if (viewModel != null) {
            binding.ovenControlBurnProtectionHintTitle.text = viewModel.title.extract(context)
            binding.ovenControlBurnProtectionHintImage.setImageDrawable(viewModel.icon.extract(context))
            binding.ovenControlBurnProtectionHintDescription.text = viewModel.description.extract(context)
        }
    }
}
