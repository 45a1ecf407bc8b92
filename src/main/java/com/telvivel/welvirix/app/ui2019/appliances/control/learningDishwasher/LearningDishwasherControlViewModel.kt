package com.telvivel.welvirix.app.ui2019.appliances.control.learningDishwasher

import android.view.View
import rx.Observable

/**
 * Changing state comes through Observable streams, while the click, feedback, presetting and introduction
 * handlers are plain function properties.
 */
interface LearningDishwasherControlViewModel {
    val model: Observable<LearningDishwasherControlModel>
    val clickAction: (View) -> Unit
    val presettingButtonAction: () -> Unit
    val title: Observable<String>
    val canProvideLearningDishwasherFeedback: Observable<Boolean>
    val introductionAction: () -> Unit
    val isInInitialPhase: Observable<Boolean>
    val shouldShowLearningDishwasherView: Observable<Boolean>
    val shouldShowPresettingButton: Observable<Boolean>
    val feedbackButtonAction: (View) -> Unit
}
