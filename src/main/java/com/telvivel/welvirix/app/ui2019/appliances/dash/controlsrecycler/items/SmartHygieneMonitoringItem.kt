/*
 * Presents a smart hygiene monitoring model as one row of the controls recycler. A companion
 * factory gives all instances one view type and creates a SmartHygieneMonitoringView in code with
 * medium side and bottom margins. Binding runs the shared ControlItem logic with a fixed id, then
 * sets the model on the view when the holder matches. Both fields come in through the constructor,
 * and only the model takes part in comparison and binding.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.ui2019.widgets.monitoringview.SmartHygieneMonitoringView
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.hygiene.ui.SmartHygieneMonitoringViewItemModel

class SmartHygieneMonitoringItem(
        val model: SmartHygieneMonitoringViewItemModel,
        val resourceHelper: ResourceHelper
) : ControlItem {

    /**
     * All instances report the factory's one view type, so their holders are interchangeable.
     */
    override fun getItemType() = getFactory().getItemViewType()

    /**
     * Same item only when the other is this class and its model is equal; a changed model
     * therefore counts as a different item.
     */
    override fun isSameItem(itemToCompare: ControlItem) =
            itemToCompare is SmartHygieneMonitoringItem && this.model == itemToCompare.model

    override fun bindView(holder: RecyclerView.ViewHolder, @IdRes defaultId: Int) {
        // This fixed id, not the defaultId argument, goes to the interface's default bindView.
        super.bindView(holder, R.id.dash_appliance_smart_hygiene_monitoring_view)


        // Other holder types get no model, only the super call.
        if (holder is SmartHygieneViewHolder) {
            holder.view.setModel(model)
        }
    }

    /**
     * Returns true for every item of this class, so model content is never compared here.
     */
    override fun hasSameContent(itemToCompare: ControlItem) = itemToCompare is SmartHygieneMonitoringItem

    class SmartHygieneViewHolder(val view: SmartHygieneMonitoringView) : RecyclerView.ViewHolder(view)

    companion object {
        private val factory = object : ViewHolderFactory {

            // The hash is taken from the one factory object, so it is the same for every call.
            override fun getItemViewType(): Int = hashCode()

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val holder = SmartHygieneViewHolder(SmartHygieneMonitoringView(parent.context))

                // Matches the garden overview row: full width, wrapped height and a medium margin
                // on the left, right and bottom.
                holder.view.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    leftMargin = holder.view.resources.getDimensionPixelSize(R.dimen.space_m)
                    rightMargin = holder.view.resources.getDimensionPixelSize(R.dimen.space_m)
                    bottomMargin = holder.view.resources.getDimensionPixelSize(R.dimen.space_m)
                }

                return holder
            }
        }

        fun getFactory() = factory
    }
}
