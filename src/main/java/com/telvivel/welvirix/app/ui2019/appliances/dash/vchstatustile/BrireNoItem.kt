package com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.vchstatustile.VCHBrireNo
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import brireno.VCHBrireNoData as BrireNoData

/**
 * This class provides the view for the status tile
 *
 * @property data to set the data to the tile
 *
 */
internal class BrireNoItem(private val data: BrireNoData) : ControlItem {

    companion object {
        /**
         * A single shared factory means every BrireNoItem reports the same view type, so their
         * holders are interchangeable.
         */
        private val factory: ViewHolderFactory = object : ViewHolderFactory {
            // The view type is this factory's identity hash. It is constant within the process but
            // not across runs, so don't persist it.
            override fun getItemViewType(): Int {
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val context = parent.context
                val holder = BrireNoViewHolder(VCHBrireNo(context))
                val layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Margins are space_m at the sides, space_xs on top and space_l below, set
                    // once when the holder is created.
                    leftMargin = holder.tileView.resources.getDimensionPixelSize(R.dimen.space_m)
                    rightMargin = holder.tileView.resources.getDimensionPixelSize(R.dimen.space_m)
                    topMargin = holder.tileView.resources.getDimensionPixelSize(R.dimen.space_xs)
                    bottomMargin = holder.tileView.resources.getDimensionPixelSize(R.dimen.space_l)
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
        return itemToCompare is BrireNoItem && data == itemToCompare.data
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // The tile's fixed id replaces defaultId.
        super.bindView(holder, R.id.dash_appliance_vch_status_tile)
        if (holder is BrireNoViewHolder) {
            holder.tileView.setData(data)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        // This is true for any BrireNoItem because isSameItem has already compared data for
        // equality.
        return itemToCompare is BrireNoItem
    }
}
