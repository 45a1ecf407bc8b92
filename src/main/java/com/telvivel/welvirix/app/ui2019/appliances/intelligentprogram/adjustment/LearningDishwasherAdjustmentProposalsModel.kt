/*
 * Holds one adjustment-proposal entry: an optional title and background, its values model, and
 * whether the arrow shows, which defaults to true.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesModel

data class LearningDishwasherAdjustmentProposalsModel(
    val title: String?,
    val isArrowVisible: Boolean = true,
    val valuesModel: LearningDishwasherValuesModel,
    val backgroundDrawable: Drawable?
)
