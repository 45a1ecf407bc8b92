/*
 * Declares a synchronous lookup returning one non-null RecommendedItem for a given
 * RecommendedItemType.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import app.recommended.RecommendedItem

interface RecommendedItemByTypeUseCase {
    fun getRecommendedItemByType(type: RecommendedItemType): RecommendedItem
}
