/*
 * A ConstraintLayout that inflates its own binding and shows a proposals model. Each setModel call
 * overwrites the background, arrow, title and nested values widget.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LearningDishwasherAdjustmentProposalsViewBinding

class LearningDishwasherAdjustmentProposalsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, the inflated views become children of this layout at construction.
     */
    private val binding = LearningDishwasherAdjustmentProposalsViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    fun setModel(model: LearningDishwasherAdjustmentProposalsModel) {
        binding.learningDishwasherViewBackgroundImage.setImageDrawable(model.backgroundDrawable)
        // GONE rather than INVISIBLE, so a hidden arrow takes up no layout space.
        binding.learningDishwasherViewArrow.visibility = if (model.isArrowVisible) View.VISIBLE else View.GONE
        binding.learningDishwasherViewTitle.text = model.title
        binding.learningDishwasherValues.setModel(model.valuesModel)
    }
}
