/*
 * Builds the recycler row that holds a single add-appliance button, taking its enabled state and
 * click callbacks from a HomeAddApplianceButtonViewItemModel. The companion's factory object
 * supplies the view type and delegates holder creation to the holder's own companion, which
 * inflates the binding. On each bindView the holder rewrites the button's enabled flag and both
 * listeners from the current model, so a recycled holder runs the current item's callbacks rather
 * than a previous item's.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AddApplianceButtonItemBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.android.release.R.id as ViewIds
import ui.adapter.ViewHolderFactory

class HomeAddApplianceButtonViewItem (val model: HomeAddApplianceButtonViewItemModel): ControlItem {
    companion object {
        /**
         * Its identity hash is the view type shared by every instance of this row.
         */
        private val viewType =  object : com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory {
            override fun getItemViewType(): Int {
                return this.hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return HomeAddApplianceButtonViewHolder.createViewHolder(parent)
            }
        }

        fun getViewType(): com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory {
            return viewType
        }
    }

    override fun getItemType(): Int {
        return HomeAddApplianceButtonViewItem.Companion.getViewType().getItemViewType()
    }

    /**
     * This check matches only on the enabled flag and ignores the callbacks, unlike equals.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean {
        return itemToCompare is HomeAddApplianceButtonViewItem &&
                model.isAddButtonEnabled == itemToCompare.model.isAddButtonEnabled
    }

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(
            holder,
            ViewIds.dash_home_add_appliance_view
        )
        if (holder is HomeAddApplianceButtonViewHolder) {
            holder.bind(model);
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean = itemToCompare is HomeAddApplianceButtonViewItem

    /**
     * The comparison goes through the data-class model, so the lambdas take part and compare by
     * reference. Two models with equal flags but separately created callbacks are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeAddApplianceButtonViewItem

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    /**
     * The private constructor forces creation through the companion factory. That factory inflates
     * with attachToRoot false, so the parent's layout params apply without attaching the view.
     */
    class HomeAddApplianceButtonViewHolder private constructor(private val binding:
                AddApplianceButtonItemBinding): RecyclerView.ViewHolder(binding.root) {

        companion object : ViewHolderFactory<HomeAddApplianceButtonViewHolder> {
            override fun createViewHolder(parent: ViewGroup): HomeAddApplianceButtonViewHolder {
                return HomeAddApplianceButtonViewHolder(AddApplianceButtonItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false))
            }

            private fun invokeClick(
                model: HomeAddApplianceButtonViewItemModel,
                view: View
            ) {
                model.onAddButtonClick.invoke()
            }

            /**
             * Returning true consumes the long press, so the ordinary click listener does not also
             * fire when the finger lifts.
             */
            private fun invokeLongClick(
                model: HomeAddApplianceButtonViewItemModel,
                view:View
            ): Boolean {
                model.onAddButtonLongClick.invoke()
                return true
            }
        }

        fun bind(model: HomeAddApplianceButtonViewItemModel) {
            val button = binding.addApplianceButton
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
