/*
 * Provides recommended tile items, looked up by type or as a complete list.
 */
package recommended

import app.recommended.RecommendedItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType

interface RecommendedItemsRepository {
    fun get(type: RecommendedItemType): RecommendedItem
    fun getAll(): List<RecommendedItem>
}
