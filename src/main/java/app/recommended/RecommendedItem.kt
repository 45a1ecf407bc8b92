/*
 * Describes a recommended item by its type and its Android resource ids.
 */
package app.recommended

import adjustment2.Identifiable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType

data class RecommendedItem(
    val type: RecommendedItemType,
    @StringRes val titleResourceId: Int,
    @StringRes val descriptionResourceId: Int,
    @DrawableRes val backgroundImageResourceId: Int
) : Identifiable {
    /**
     * The id comes only from the type, so items of the same type share an id.
     */
    override val id: String
        get() = type.id
}
