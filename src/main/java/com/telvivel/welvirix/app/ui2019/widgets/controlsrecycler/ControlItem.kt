/*
 * Describes an item for a recycler list: its view type, its identity and content comparisons, and
 * how it binds to a view holder.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler

import androidx.annotation.IdRes
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

interface ControlItem {

    fun getItemType(): Int

    fun hasSameContent(itemToCompare: ControlItem): Boolean

    fun isSameItem(itemToCompare: ControlItem): Boolean

    @CallSuper
    fun bindView(holder: RecyclerView.ViewHolder, @IdRes defaultId: Int = -1) {
        // -1 is the default and leaves the holder's existing view id unchanged.
        if (defaultId != -1) {
            holder.itemView.id = defaultId
        }
    }
}
