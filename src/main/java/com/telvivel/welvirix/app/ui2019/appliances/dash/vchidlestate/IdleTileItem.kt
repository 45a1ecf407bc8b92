/*
 * Turns one VchIdleTileData into an entry for the controls recycler list. A single factory in the
 * companion object serves every instance: its hash code is the view type, and it builds each
 * VCHIdleTile holder with fixed margins. bindView then passes this item's data to whichever tile
 * holder it receives.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.vchidletile.VCHIdleTile
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import idletile.VchIdleTileData

/**
 * This class provides the view for the idle tile
 *
 * @property data to set the data to the tile
 *
 */
internal class IdleTileItem(private val data: VchIdleTileData) : ControlItem {

    companion object {
        private val factory: ViewHolderFactory = object: ViewHolderFactory {
            override fun getItemViewType(): Int {
                // The factory is one shared object, so every IdleTileItem reports this same view
                // type and their holders can be reused for one another.
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val context = parent.context
                val holder = IdleTileViewHolder(VCHIdleTile(context))
                // The tile spans the list's full width and takes the height it needs, with medium
                // side margins and a larger bottom gap than top gap.
                val layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = holder.tileView.resources.getDimensionPixelSize(R.dimen.space_m)
                    rightMargin = holder.tileView.resources.getDimensionPixelSize(R.dimen.space_m)
                    topMargin = holder.tileView.resources.getDimensionPixelSize(R.dimen.space_s)
                    bottomMargin = holder.tileView.resources.getDimensionPixelSize(R.dimen.space_xl)
                }
                holder.tileView.layoutParams = layoutParams

                return holder
            }
        }

        /**
         * Provides a shared factory for view holder creation
         */
        fun getFactory(): ViewHolderFactory = factory
    }

    override fun getItemType(): Int {
        return factory.getItemViewType()
    }

    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        // Two items count as the same entry only when their tile data is equal.
        return itemToCompare is IdleTileItem && data == itemToCompare.data
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // The given defaultId is ignored; the idle tile's own view id is passed on instead.
        super.bindView(holder, R.id.dash_appliance_vch_idle_tile)
        if (holder is IdleTileViewHolder) {
            holder.tileView.setData(data)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        // This is true for any IdleTileItem, so the data comparison is left entirely to
        // isSameItem.
        return itemToCompare is IdleTileItem
    }
}
