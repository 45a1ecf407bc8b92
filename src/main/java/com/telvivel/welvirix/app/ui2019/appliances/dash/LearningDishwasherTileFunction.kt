/*
 * Wraps a learning dishwasher view model in a new LearningDishwasherItem on each call, with no
 * visibility check, since the input is never null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile.LearningDishwasherItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile.LearningDishwasherViewItemModel

internal object LearningDishwasherTileFunction : (LearningDishwasherViewItemModel) -> LearningDishwasherItem {
    override fun invoke(learningViewItemModel: LearningDishwasherViewItemModel) =
        LearningDishwasherItem(learningViewItemModel)
}
