/*
 * Wraps one LearningDishwasherViewItemModel as a recycler control item. A single factory in the
 * companion object supplies both the view type and the holders it creates. bindView then pushes
 * the model into the holder's LearningDishwasherView. Two items are the same item when their
 * models are equal, and any two such items count as having the same content.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

class LearningDishwasherItem(val modelDishwasher: LearningDishwasherViewItemModel) : ControlItem {

    override fun getItemType(): Int =
        viewHolderFactory.getItemViewType()

    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        itemToCompare is LearningDishwasherItem && this.modelDishwasher == itemToCompare.modelDishwasher

    /**
     * The defaultId argument is ignored; a fixed tile view id is passed to the interface's default
     * implementation instead.
     */
    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, R.id.dash_appliance_learning_dishwasher_tile_view)
        // A holder of any other type is left without a model.
        if (holder is LearningDishwasherViewHolder) {
            holder.dishwasherView.setModel(modelDishwasher)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is LearningDishwasherItem

    companion object {
        /**
         * There is one instance for the whole class, so every item reports the same view type and
         * the recycler may reuse holders between them.
         */
        val viewHolderFactory: ViewHolderFactory = object : ViewHolderFactory {
            // The factory's identity hash serves as the view type
            override fun getItemViewType(): Int =
                hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
                with(LearningDishwasherViewHolder(LearningDishwasherView(parent.context))) {
                    // Full width and content height; the left, right and bottom margins use
                    // space_m and the top margin uses space_s.
                    dishwasherView.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = dishwasherView.resources.getDimensionPixelSize(R.dimen.space_m)
                        rightMargin = dishwasherView.resources.getDimensionPixelSize(R.dimen.space_m)
                        topMargin = dishwasherView.resources.getDimensionPixelSize(R.dimen.space_s)
                        bottomMargin = dishwasherView.resources.getDimensionPixelSize(R.dimen.space_m)
                    }
                    // with returns its last expression, so the result is the holder rather than
                    // the view.
                    this
                }
        }
    }
}
