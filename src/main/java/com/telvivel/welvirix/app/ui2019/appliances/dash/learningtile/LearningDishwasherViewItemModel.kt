/*
 * Immutable snapshot bound to a tile: an availability flag, an optional background, title and
 * description, the values model, and the click and introduction callbacks. Data-class equality
 * compares the lambdas by reference.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile

import android.graphics.drawable.Drawable
import android.view.View
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesModel

data class LearningDishwasherViewItemModel(
    val isCurrentValuesAvailable: Boolean,
    val backgroundImage: Drawable?,
    val title: String?,
    val description: String?,
    val valuesModel: LearningDishwasherValuesModel,
    val clickAction: (View) -> Unit,
    val introductionAction: () -> Unit
)
