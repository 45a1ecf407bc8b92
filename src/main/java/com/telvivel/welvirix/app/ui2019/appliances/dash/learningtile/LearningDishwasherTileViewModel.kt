package com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile

import android.view.View
import rx.e_2

/**
 * Every member exposes an e_2 stream except getIntroductionAction, which returns the action
 * directly.
 */
interface LearningDishwasherTileViewModel {
    val title: e_2<String>
    val description: e_2<String>
    val itemModel: e_2<LearningDishwasherViewItemModel>

    fun isVisible(): e_2<Boolean>

    fun getStatusText(): e_2<String>
    fun getClickAction(): e_2<(View) -> Unit>

    fun getIntroductionAction(): () -> Unit
}
