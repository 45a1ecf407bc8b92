/*
 * Shows one guided recipe monitoring model as a row of the controls recycler. The companion
 * factory creates a GuidedRecipeMonitoringView holder that spans the full width, wraps its height
 * and has space_m margins on the left, right and bottom. bindView pushes the model into the view
 * with setModel. getItemType forwards to that factory, so every instance shares the factory's view
 * type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.monitoringview.GuidedRecipeMonitoringView
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.hygiene.ui.GuidedRecipeMonitoringViewItemModel

class GuidedRecipeMonitoringItem(
    val model: GuidedRecipeMonitoringViewItemModel,
    val resourceHelper: ResourceHelper
) : ControlItem {
    override fun getItemType(): Int {
        return viewType.getItemViewType()
    }

    /**
     * Sameness relies on the model's equals, so it is only as fine-grained as that equals
     * implementation.
     */
    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        itemToCompare is GuidedRecipeMonitoringItem &&
                model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // Uses the guided monitoring view id rather than the defaultId passed in.
        super.bindView(holder, R.id.dash_appliance_guided_monitoring_view)

        // setModel runs only for a holder made by this item's factory; any other holder is left
        // unchanged after the super call.
        if (holder is GuidedRecipeMonitoringViewHolder) {
            holder.view.setModel(model)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is GuidedRecipeMonitoringItem

    companion object {
        val viewType: ViewHolderFactory = object :
            ViewHolderFactory {
            override fun getItemViewType(): Int {
                // The value is the default identity hash of the anonymous factory object, so it
                // stays constant for all guided items within one process.
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return GuidedRecipeMonitoringViewHolder(
                    GuidedRecipeMonitoringView(parent.context)
                ).apply {
                    // The layout params are set here, before the holder is returned, so the view
                    // has them before its first bind.
                    view.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = view.resources.getDimensionPixelSize(R.dimen.space_m)
                        rightMargin = view.resources.getDimensionPixelSize(R.dimen.space_m)
                        bottomMargin = view.resources.getDimensionPixelSize(R.dimen.space_m)
                    }
                }
            }
        }
    }

    class GuidedRecipeMonitoringViewHolder(val view: GuidedRecipeMonitoringView) :
        RecyclerView.ViewHolder(view)
}
