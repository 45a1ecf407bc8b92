/*
 * Wraps one FeatureTileViewData as a ControlItem for the controls recycler list. A single shared
 * factory builds each ProgramHelperTileViewHolder around a new FeatureTileView that spans the
 * parent's full width with fixed margins. The item reports the factory's view type, so the list
 * pairs these items with holders from that factory. On binding, the base binding runs first with a
 * fixed view id, and then the tile data is pushed into the holder's view.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.featuretile.FeatureTileViewData

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.featuretile.FeatureTileView
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

class ProgramHelperTileItem(
    private val tileData: FeatureTileViewData
) : ControlItem {

    companion object {
        /**
         * Every instance reports the same view type because this factory is created once, so
         * holders can be reused across all program helper tiles.
         */
        private val FACTORY = object : ViewHolderFactory {
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return ProgramHelperTileViewHolder(FeatureTileView(parent.context)).apply {
                    // The sides and bottom use space_m and the top uses space_s, so the gap above
                    // the tile is smaller than the gap below it.
                    tileView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = tileView.resources.getDimensionPixelSize(R.dimen.space_m)
                        rightMargin = tileView.resources.getDimensionPixelSize(R.dimen.space_m)
                        topMargin = tileView.resources.getDimensionPixelSize(R.dimen.space_s)
                        bottomMargin = tileView.resources.getDimensionPixelSize(R.dimen.space_m)
                    }
                }
            }

            // The factory instance's hash code serves as its view type
            override fun getItemViewType(): Int = hashCode()
        }

        val factory: ViewHolderFactory get() = FACTORY
    }

    /**
     * Two items count as the same only when both are program helper tiles and their tileData
     * values are equal by ==.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is ProgramHelperTileItem &&
                this.tileData == itemToCompare.tileData
    }

    /**
     * This delegates to the factory so that the item type always equals the view type of the
     * holders the factory creates.
     */
    override fun getItemType(): Int = FACTORY.getItemViewType()

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // The tile always uses its own view id instead of the given default id
        super.bindView(holder,
            R.id.dash_appliance_program_helper_tile_view
        )

        // A holder of any other type gets only the base binding and keeps whatever data it had
        // before.
        if (holder is ProgramHelperTileViewHolder) {
            holder.tileView.setData(tileData)
        }
    }

    /**
     * This is true for any other ProgramHelperTileItem, whatever its tileData, so a changed
     * tileData is never treated as changed content.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is ProgramHelperTileItem
    }
}
