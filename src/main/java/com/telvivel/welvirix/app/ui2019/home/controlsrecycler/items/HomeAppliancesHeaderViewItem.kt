/*
 * Builds the header row of the home appliance list, whose add button can be hidden or disabled and
 * forwards clicks and long clicks to callbacks in a HomeAppliancesHeaderViewItemModel. A companion
 * factory object supplies the shared view type and delegates holder creation to the holder's
 * companion, which inflates the header binding. bindView passes the header view id to the
 * ControlItem default implementation, then lets the holder apply visibility, enabled state and
 * fresh listeners from the current model.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WidgetHomeAppliancesHeaderViewItemBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.android.release.R.id as ViewIds
import ui.adapter.ViewHolderFactory

class HomeAppliancesHeaderViewItem(val model: HomeAppliancesHeaderViewItemModel) : ControlItem {
    companion object {
        /**
         * This object is shared by all header rows, and its identity hash is their common view
         * type.
         */
        private val viewType =  object : com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory {
            override fun getItemViewType(): Int {
                return this.hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return HomeAppliancesHeaderViewHolder.createViewHolder(parent)
            }
        }

        fun getViewType(): com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory {
            return viewType
        }
    }

    override fun getItemType(): Int {
        return HomeAppliancesHeaderViewItem.Companion.getViewType().getItemViewType()
    }

    /**
     * Two headers are the same item only when both button flags match; callbacks are not compared.
     * For example, models (visible, enabled) and (visible, disabled) give false.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        var result = false
        if (itemToCompare is HomeAppliancesHeaderViewItem) {
            if (model.isAddButtonVisible == itemToCompare.model.isAddButtonVisible &&
                model.isAddButtonEnabled == itemToCompare.model.isAddButtonEnabled
            ) {
                result = true
            }
        }
        return result
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(
            holder,
            ViewIds.dash_home_header_view
        )
        if (holder is HomeAppliancesHeaderViewHolder) {
            holder.bind(model);
        }
    }

    /**
     * This holds for any other header row, whatever its model.
     */
    override fun hasSameContent(itemToCompare: ControlItem): Boolean = itemToCompare is HomeAppliancesHeaderViewItem

    /**
     * Whole models are compared, with callbacks compared by reference, so a header rebuilt with
     * new lambdas is unequal even when its flags are identical.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeAppliancesHeaderViewItem

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    class HomeAppliancesHeaderViewHolder private constructor(private val binding:
                WidgetHomeAppliancesHeaderViewItemBinding): RecyclerView.ViewHolder(binding.root) {

        companion object : ViewHolderFactory<HomeAppliancesHeaderViewHolder> {
            override fun createViewHolder(parent: ViewGroup): HomeAppliancesHeaderViewHolder {
                return HomeAppliancesHeaderViewHolder(WidgetHomeAppliancesHeaderViewItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false))
            }

            private fun invokeClick(
                model: HomeAppliancesHeaderViewItemModel,
                view: View
            ) {
                model.onAddButtonClick.invoke()
            }

            private fun invokeLongClick(
                model: HomeAppliancesHeaderViewItemModel,
                view:View
            ): Boolean {
                // Returning true marks the long press as handled, which stops the click callback
                // from also running.
                model.onAddButtonLongClick.invoke()
                return true
            }
        }

        fun bind(model: HomeAppliancesHeaderViewItemModel) {
            val button = binding.addApplianceButton
            // GONE removes the button from layout, so a hidden button takes up no space in the
            // header.
            button.visibility = if (model.isAddButtonVisible) { View.VISIBLE } else { View.GONE }
            button.isEnabled = model.isAddButtonEnabled
            button.setOnClickListener { view ->
                invokeClick(model, view)
            }
            button.setOnLongClickListener { view ->
                invokeLongClick(model, view)
            }
        }
    }
}
