/*
 * Builds AdjustmentItemModel values by checking the runtime type of the wrapped adjustable. Only
 * RecommendedItem is handled, and its title resource id becomes the text. The entry's id and
 * visibility flag are copied over unchanged, and the caller's callback is attached as given.
 */
package adjustment

import adjustment2.AdjustedItem
import adjustment2.AdjustedItemEntry
import adjustment2.Identifiable
import app.recommended.RecommendedItem
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.recycler.AdjustmentItemModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

class AdjustableItemMapperImpl: AdjustableItemMapper{

    /**
     * The id and visibility always come from the entry, while the text comes from the
     * type-specific branch that calls this.
     */
    private fun createItem(
        entry: AdjustedItemEntry,
        text: StringAppValue,
        visibilityButtonAction: (String) -> Unit
    ): AdjustmentItemModel {
        return AdjustmentItemModel(entry.id, text, entry.isVisible, visibilityButtonAction)
    }

    override fun <T : Identifiable> map(
        adjustedItem: AdjustedItem<T>,
        visibilityButtonAction: (String) -> Unit
    ): AdjustmentItemModel =
        adjustedItem.adjustable.let {
            // Any other adjustable type throws IllegalArgumentException naming its class, so each
            // new adjustable type needs its own branch here.
            when (it) {
                is RecommendedItem ->
                    createItem(
                        adjustedItem.entry,
                        StringAppValueRes(it.titleResourceId),
                        visibilityButtonAction
                    )
                else -> throw IllegalArgumentException("Missing mapping for ${it::class.simpleName} Adjustable instance")
            }
        }
}
