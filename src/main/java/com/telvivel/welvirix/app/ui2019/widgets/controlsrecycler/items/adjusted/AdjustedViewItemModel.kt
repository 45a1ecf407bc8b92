/*
 * Holds the immutable data for one AdjustedViewItem row. Data class equality over all six fields
 * drives that item's isSameItem, equals and hashCode, and the style and color default to the title
 * style and no background.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class AdjustedViewItemModel(
    val haId: String,
    val type: AdjustableItemType,
    val title: StringAppValue,
    @StyleRes val titleTextStyle: Int = R.style.font_title3,
    @ColorInt val backgroundColor: Int? = null,
    val items: List<IdentifiableItem>
)
