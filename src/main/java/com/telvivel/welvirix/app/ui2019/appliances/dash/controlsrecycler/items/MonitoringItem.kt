/*
 * Shows a single monitoring model in the controls recycler. The companion factory makes a
 * MonitoringView holder that spans the full width, wraps its height and has space_m margins on the
 * left and right only. bindView then gives it the model with setModel. getItemType delegates to
 * the factory, so the recycler pairs this item with holders that factory creates.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.monitoringview.MonitoringView
import app.hygiene.ui.MonitoringViewItemModel

class MonitoringItem(val model: MonitoringViewItemModel) : ControlItem {
    override fun getItemType(): Int {
        return viewType.getItemViewType()
    }

    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        itemToCompare is MonitoringItem && model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // Applies the monitoring view id in place of the defaultId parameter.
        super.bindView(holder, R.id.dash_appliance_monitoring_view)

        // The type check keeps setModel off holders from other factories.
        if (holder is MonitoringViewHolder) {
            holder.view.setModel(model)
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is MonitoringItem

    companion object {
        val viewType: ViewHolderFactory = object :
            ViewHolderFactory {
            override fun getItemViewType(): Int {
                // Returns the identity hash of the one factory object, so every MonitoringItem
                // shares this type.
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return MonitoringViewHolder(
                    MonitoringView(parent.context)
                ).apply {
                    view.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Unlike the other inset rows, this one sets no bottom margin, so whatever
                        // follows sits directly beneath it.
                        leftMargin = view.resources.getDimensionPixelSize(R.dimen.space_m)
                        rightMargin = view.resources.getDimensionPixelSize(R.dimen.space_m)
                    }
                }
            }
        }
    }

    class MonitoringViewHolder(val view: MonitoringView) : RecyclerView.ViewHolder(view)
}
