/*
 * Turns an adjusted item into an AdjustmentItemModel and attaches the visibility button callback
 * that the caller supplies.
 */
package adjustment

import adjustment2.AdjustedItem
import adjustment2.Identifiable
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.recycler.AdjustmentItemModel

interface AdjustableItemMapper {

    fun <T: Identifiable> map(adjustedItem: AdjustedItem<T>, visibilityButtonAction: (String) -> Unit): AdjustmentItemModel

}
