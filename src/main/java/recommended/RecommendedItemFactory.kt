/*
 * Produces recommended tile items, either one for a given type or all of them.
 */
package recommended

import app.recommended.RecommendedItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType

interface RecommendedItemFactory {
    fun createAll(): List<RecommendedItem>
    fun create(type: RecommendedItemType): RecommendedItem
}
