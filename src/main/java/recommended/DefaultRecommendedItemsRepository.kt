/*
 * Serves recommended items by delegating each request to the injected factory, without storing any
 * items itself.
 */
package recommended

import app.recommended.RecommendedItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType

class DefaultRecommendedItemsRepository(
    private val recommendedItemFactory: RecommendedItemFactory
): RecommendedItemsRepository {
    override fun get(type: RecommendedItemType) = recommendedItemFactory.create(type)
    override fun getAll(): List<RecommendedItem> = recommendedItemFactory.createAll()
}
