package com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile

import android.view.View
import rx.Observable

/**
 * Every member exposes an Observable stream except getIntroductionAction, which returns the action
 * directly.
 */
interface LearningDishwasherTileViewModel {
    val title: Observable<String>
    val description: Observable<String>
    val itemModel: Observable<LearningDishwasherViewItemModel>

    fun isVisible(): Observable<Boolean>

    fun getStatusText(): Observable<String>
    fun getClickAction(): Observable<(View) -> Unit>

    fun getIntroductionAction(): () -> Unit
}
