/*
 * Bundles the three value sets the widget shows with a flag that decides whether a render advances
 * the view's progress animation speed.
 */
package com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher

import com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile.LearningDishwasherValuesData
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class LearningDishwasherValuesModel(
    val cleaningValues: LearningDishwasherValuesData?,
    val dryingValues: LearningDishwasherValuesData?,
    val durationValues: LearningDishwasherValuesData?,
    val isAnimated: Boolean
)
