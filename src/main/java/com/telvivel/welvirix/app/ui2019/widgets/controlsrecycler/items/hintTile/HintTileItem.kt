/*
 * Wraps a HintTileModel as a recycler control item. The companion factory builds a
 * HintTileViewHolder with margins applied, and bindView hands the model to that holder. Every
 * HintTileItem reports the factory's view type, so all hint tiles share one holder pool.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.hintTile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.applyMargins

class HintTileItem(val model: HintTileModel) : ControlItem {

    companion object {

        val factory = object : ViewHolderFactory {
            // The view type is the identity hash of this single factory object, so it stays the
            // same for every call within one run.
            override fun getItemViewType(): Int = this.hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return HintTileViewHolder.Factory.createViewHolder(parent).apply {
                    applyMargins(this, R.dimen.space_s, R.dimen.space_m, R.dimen.space_m)
                }
            }
        }
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)

        // Other holder types get only the base binding from the super call.
        if (holder is HintTileViewHolder) {
            holder.bind(model)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean {
        return itemToCompare is HintTileItem
    }

    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is HintTileItem && model == itemToCompare.model
    }

    override fun getItemType(): Int {
        return factory.getItemViewType()
    }
}
