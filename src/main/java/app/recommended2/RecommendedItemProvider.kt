/*
 * Declares lookup of recommended items, either one by type or all of them.
 */
package app.recommended2

import app.recommended.RecommendedItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType

interface RecommendedItemProvider {
    fun getRecommendedItem(type: RecommendedItemType): RecommendedItem
    fun getAll(): List<RecommendedItem>
}
