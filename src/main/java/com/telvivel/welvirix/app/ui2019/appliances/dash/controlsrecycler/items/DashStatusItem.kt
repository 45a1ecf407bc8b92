/*
 * Presents a list of dash status models as a single row of the controls recycler. The companion
 * factory builds a DashStatusView holder that spans the full width, wraps its height and has
 * space_m margins on the left, right and bottom. bindView then hands the whole list to that view.
 * getItemType returns the factory's own view type, so this item and its factory always report the
 * same value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusView
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory

class DashStatusItem(val statusItems: List<DashStatusItemModel>) : ControlItem {
    override fun getItemType(): Int {
        return viewType.getItemViewType()
    }

    /**
     * Two items count as the same when their lists are equal: same size and pairwise equal models.
     * Two empty lists are therefore the same item.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        itemToCompare is DashStatusItem && statusItems == itemToCompare.statusItems

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // Passes this row's fixed view id to the shared binding instead of the defaultId argument.
        super.bindView(holder, R.id.dash_appliance_selector_recycler_view)

        // A holder of any other type gets only the super call's binding and no status list.
        if (holder is DashStatusViewHolder) {
            holder.view.setStatusItems(statusItems)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is DashStatusItem

    companion object {
        val viewType: ViewHolderFactory = object :
            ViewHolderFactory {
            override fun getItemViewType(): Int {
                // This is the identity hash of the single companion factory object, so every
                // DashStatusItem reports one shared type value for as long as the process runs.
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return DashStatusViewHolder(
                    DashStatusView(parent.context)
                ).apply {
                    view.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The three margins are read from the same dimension, so the sides and
                        // bottom stay equal.
                        leftMargin = view.resources.getDimensionPixelSize(R.dimen.space_m)
                        rightMargin = view.resources.getDimensionPixelSize(R.dimen.space_m)
                        bottomMargin = view.resources.getDimensionPixelSize(R.dimen.space_m)
                    }
                }
            }
        }
    }

    class DashStatusViewHolder(val view: DashStatusView) : RecyclerView.ViewHolder(view)
}
