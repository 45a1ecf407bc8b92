/*
 * Holds one immutable snapshot of a learning dishwasher control: display values, optional title
 * and background, state flags, and callbacks.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.learningDishwasher

import android.graphics.drawable.Drawable
import android.view.View
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesModel

/**
 * Data-class equality covers the lambda fields, which compare by instance, so equal values with
 * new callback objects count as different.
 */
data class LearningDishwasherControlModel(
        val title: String?,
        val canProvideLearningDishwasherFeedback: Boolean,
        val valuesModel: LearningDishwasherValuesModel,
        val backgroundDrawable: Drawable?,
        val isInInitialPhase: Boolean,
        val shouldShowPresettingButton: Boolean,
        val clickAction: (View) -> Unit,
        val feedbackButtonAction: (View) -> Unit,
        val presettingButtonAction: () -> Unit,
        val introductionAction: () -> Unit
)
