/*
 * Wraps a SelectionTileModel as a ControlItem so the controls recycler can diff it, build a
 * Compose-backed view holder through the shared companion factory, and bind the model into that
 * holder.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.selectionTile

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.applyMargins
import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTileModel

class SelectionTileItem(val model: SelectionTileModel) : ControlItem {

    /**
     * The view type is the factory object's hashCode, so every SelectionTileItem shares one view
     * type and one holder factory.
     */
    override fun getItemType(): Int = factory.getItemViewType()

    /**
     * Items match only when both are SelectionTileItems with equal models.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return when (itemToCompare) {
            is SelectionTileItem -> model == itemToCompare.model
            else -> false
        }
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // The default binding from super runs first, and the model is bound only when the holder
        // is a SelectionTileViewHolder.
        super.bindView(holder, defaultId)
        if (holder is SelectionTileViewHolder) {
            holder.bind(model)
        }
    }

    /**
     * Content counts as unchanged for any other SelectionTileItem, whatever its model.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is SelectionTileItem

    companion object {
        val factory = object : ViewHolderFactory {
            override fun getItemViewType(): Int = hashCode()
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                // createViewHolder uses only the context of the given ComposeView.
                val viewHolder = SelectionTileViewHolder.Factory.createViewHolder(ComposeView(parent.context))
                applyMargins(viewHolder, R.dimen.space_s, R.dimen.space_m, R.dimen.space_m)
                return viewHolder
            }
        }
    }
}
