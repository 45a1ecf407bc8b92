package com.telvivel.welvirix.app.ui2019.appliances.adjustment.models

import androidx.annotation.IdRes
import com.telvivel.welvirix.android.release.R

/**
 * A kind of list on an appliance's dashboard that the user can reorder and hide items of.
 *
 * [id] is the stable part of the key the adjusted entries are stored under (see
 * AdjustedItemEntryParserImpl.keyFor), so it must not change once released. [viewId] is the view id
 * the dashboard row of this list gets (AdjustedViewItem.bindView).
 * An enum, so it goes through navigation arguments as a Serializable.
 */
enum class AdjustableItemType(val id: String, @IdRes val viewId: Int) {
    RECOMMENDED("recommended", R.id.adjusted_item_recommended)
}
