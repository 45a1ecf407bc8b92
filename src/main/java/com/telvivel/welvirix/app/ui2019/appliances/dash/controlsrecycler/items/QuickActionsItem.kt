/*
 * Shows a list of quick action models as one recycler row in a QuickActionsControl. The companion
 * factory provides the shared view type and creates the control, and bindView passes the whole
 * list to it after the shared ControlItem binding.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionsControl

class QuickActionsItem(val model: List<QuickActionItemModel>) : ControlItem {

    /**
     * One view type for all quick action rows, taken from the shared factory.
     */
    override fun getItemType() = getFactory().getItemViewType()

    /**
     * List equality compares elements in order, so reordering the same actions makes a different
     * item.
     */
    override fun isSameItem(itemToCompare: ControlItem) = itemToCompare is QuickActionsItem && this.model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, @IdRes defaultId: Int) {
        // The given defaultId is replaced by this fixed id.
        super.bindView(holder, R.id.dash_appliance_quick_actions)


        if (holder is QuickActionsViewHolder) {
            holder.view.setItemModels(model)
        }
    }

    /**
     * Any two quick action items match here regardless of their lists.
     */
    override fun hasSameContent(itemToCompare: ControlItem) = itemToCompare is QuickActionsItem

    class QuickActionsViewHolder(val view: QuickActionsControl) : RecyclerView.ViewHolder(view)

    companion object {
        private val factory = object : ViewHolderFactory {

            override fun getItemViewType(): Int = hashCode()

            // No layout params or margins are set, unlike the other rows built in code.
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
                QuickActionsViewHolder(QuickActionsControl(parent.context))
        }

        fun getFactory() = factory
    }
}
