package com.telvivel.welvirix.app.ui2019.appliances.control.learningDishwasher

import android.view.View
import rx.e_2

/**
 * Changing state comes through e_2 streams, while the click, feedback, presetting and introduction
 * handlers are plain function properties.
 */
interface LearningDishwasherControlViewModel {
    val model: e_2<LearningDishwasherControlModel>
    val clickAction: (View) -> Unit
    val presettingButtonAction: () -> Unit
    val title: e_2<String>
    val canProvideLearningDishwasherFeedback: e_2<Boolean>
    val introductionAction: () -> Unit
    val isInInitialPhase: e_2<Boolean>
    val feedbackEnabled: e_2<Boolean>
    val shouldShowPresettingButton: e_2<Boolean>
    val feedbackButtonAction: (View) -> Unit
}
