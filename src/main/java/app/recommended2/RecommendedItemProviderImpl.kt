/*
 * Serves recommended items by passing each call through to RecommendedItemsRepository, with no
 * caching, filtering or reordering of what it returns.
 */
package app.recommended2

import app.recommended.RecommendedItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import recommended.RecommendedItemsRepository

class RecommendedItemProviderImpl(
    private val recommendedItemSource: RecommendedItemsRepository
): RecommendedItemProvider {
    override fun getRecommendedItem(type: RecommendedItemType): RecommendedItem =
        recommendedItemSource.get(type)

    override fun getAll(): List<RecommendedItem> = recommendedItemSource.getAll()

}
